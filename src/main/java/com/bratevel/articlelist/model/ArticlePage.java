package com.bratevel.articlelist.model;

import java.util.List;

/**
 * One page of the article list: its articles and the layout of their cells.
 */
public final class ArticlePage {
	/**
	 * Both fields stay null until assigned.
	 */
	public ArticleLayoutGroup layout;
	/**
	 * This is a raw list, so callers must cast its elements.
	 */
	public List articles;
}
