package com.bratevel.article.bean;

import java.util.List;

/**
 * An article with the URLs of its images, and the page made from it.
 */
public final class ArticleDetailBean {
	public int status;
	public String articleId;
	public String magazineId;
	public String title;
	public String magTitle;
	public String content;
	public String error;
	/**
	 * URLs of the article's images, kept apart from the page html built from it.
	 */
	public List<String> imageList;
	/**
	 * 填好模板的页面
	 */
	public String html;
}
