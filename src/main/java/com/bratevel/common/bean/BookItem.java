package com.bratevel.common.bean;

/**
 * One magazine issue or book in a list.
 */
public final class BookItem {
	public String brandId;
	public String magazineId;
	public String title;
	/**
	 * 期号
	 */
	public String issue;
	public String thumbnailSmall;
	/**
	 * 封面
	 */
	public String thumbnail;
	public String pubDate;
	/**
	 * The price arrives as text and is kept unparsed; BookInfo holds it as a double.
	 */
	public String price;
	public String bookId;
	public String pressId;
	public String issueType;
	/**
	 * 收藏时间
	 */
	public String favDate;
}
