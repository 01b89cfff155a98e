package com.bratevel.common.bean;

/**
 * Details of one book, with its prices and the cards it can be bought with.
 */
public final class BookInfo {
	public String author;
	public String authorDes;
	public String bookDes;
	public String bookId;
	/**
	 * 目录
	 */
	public String catalog;
	public String isbn;
	public int online;
	public int page;
	public String pressName;
	public String pressDes;
	public String pressId;
	public String pressThumbnail;
	/**
	 * price is a double here but text in BookItem.
	 */
	public double price;
	public String pubDate;
	public String purchased;
	public String thumbnail;
	public String thumbnailSmall;
	public String title;
	public int isFavorite;
	/**
	 * payBean and cardBean stay null until assigned.
	 */
	public PayBean payBean;
	public CardBean cardBean;
}
