/*
 * Response envelope pairing a count and message with one article detail.
 */
package com.bratevel.common.bean;

public final class ArticleListWrapper {

	/**
	 * 错误码
	 */
	public int count;
	/**
	 * 错误数据
	 */
	public String message;
	/**
	 * 内容
	 */
	public ArticleDetailBean article;
	
}
