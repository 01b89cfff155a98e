/*
 * One page of raw items with its page number and next-page address.
 */
package com.bratevel.common.bean;

import java.util.List;

public final class ListPageBean {
	/**
	 * 列表items
	 */
	public List items;
	/**
	 * 下一页地址
	 */
	public String nextUrl;
	/**
	 * 页码
	 */
	public int page;
}
