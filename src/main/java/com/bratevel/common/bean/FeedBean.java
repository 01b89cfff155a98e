package com.bratevel.common.bean;

import java.util.List;

//资讯
public final class FeedBean {
	/**
	 * status
	 */
	public int status;
	/**
	 * error
	 */
	public String error;
	/**
	 * 列表items
	 */
	public List items;
	/**
	 * next url
	 */
	public String nextUrl;
}
