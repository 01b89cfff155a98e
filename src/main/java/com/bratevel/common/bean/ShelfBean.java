/*
 * One shelf: a numeric type, a name and a raw ArrayList of entries.
 */
package com.bratevel.common.bean;

import java.util.ArrayList;

public final class ShelfBean { 
	private int	shelfType;
	private String shelfName;
	private ArrayList entries;

	
	public final int getShelfType() {
		return shelfType;
	}
	public final void setShelfType(int shelfType) {
		this.shelfType = shelfType;
	}
	public final void setShelfName(String shelfName) {
		this.shelfName = shelfName;
	}
	public final void setEntries(ArrayList entries) {
		this.entries = entries;
	}
	public final String getShelfName() {
		return shelfName;
	}
	/**
	 * Returns the stored list itself, so changes made through it alter the shelf.
	 */
	public final ArrayList getEntries() {
		return entries;
	}

}
