package com.bratevel.articlelist.data;

import java.util.List;

public final class ArticleItem {
	public ArticleLayoutGroup layoutInfo;
	/**
	 * This is a raw list, so callers must cast its elements.
	 */
	public List articles;
}
