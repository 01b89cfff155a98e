package com.bratevel.article.bean;

import java.util.List;

/**
 * An article with its media as laid-out blocks.
 */
public final class ArticleDetail {
	/**
	 * status and error describe the server reply this article came in.
	 */
	public int status;
	public String articleId;
	public String magazineId;
	public String title;
	public String magTitle;
	public String content;
	public String error;
	public List<TextBlockBean> blocks;
}
