package com.bratevel.articlelist.data;

import android.util.SparseArray;

public final class ArticleLayoutGroup {
	/**
	 * These are raw sparse arrays keyed by int, and both stay null until assigned.
	 */
	public SparseArray columnMap;
	public SparseArray rowMap;
	public int columnCount;
	public int rowCount;

	public ArticleLayoutGroup() {
		this.columnCount = 0;
		this.rowCount = 0;
	}
}
