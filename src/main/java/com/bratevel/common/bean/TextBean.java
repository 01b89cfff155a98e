/*
 * Holds a label, a text and an extra string, and toString prints all three.
 */
package com.bratevel.common.bean;

public final class TextBean {
	public String label;
	public String text;
	public String extra;
	
	@Override
	public String toString() {
		return "TextBean [label=" + label + ", text=" + text + ", extra="
				+ extra + "]";
	}
}
