/*
 * Cursor-based list reply: a token, item count, cursor string and raw items.
 */
package com.bratevel.common.bean;

import java.util.List;

public final class ListBean {

	/**
	 * 列表token
	 */
	public String token;
	/**
	 * 列表数量
	 */
	public int count;
	/**
	 * 列表下标
	 */
	public String cursor;
	/**
	 * 列表items
	 */
	public List items;
	
}
