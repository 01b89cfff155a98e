/*
 * A page of raw items with a total count and next-page address.
 */
package com.bratevel.common.bean;

import java.util.List;

public final class PageList
{
	/** 列表items */
	public List		items;
	/** 总数 */
	public int		total;
	/** 下一页地址 */
	public String	nextPage;
}
