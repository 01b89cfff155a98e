package com.bratevel.articlelist.model;

import android.util.SparseArray;

public final class ArticleLayoutGroup {
	/**
	 * These are raw sparse arrays keyed by int, and both stay null until assigned: the cells
	 * (ArticleLayout) and the dividers (Divider) of one page.
	 */
	public SparseArray cells;
	public SparseArray dividers;
	/**
	 * Articles per page and the arrangement chosen for that count.
	 */
	public int type;
	public int variant;

	public ArticleLayoutGroup() {
		this.type = 0;
		this.variant = 0;
	}
}
