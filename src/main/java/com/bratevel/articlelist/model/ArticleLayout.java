package com.bratevel.articlelist.model;

import android.graphics.Rect;

/**
 * The rect is null until assigned.
 */
public final class ArticleLayout {
	public int page;
	public Rect rect;
	/**
	 * How the cell arranges its picture and text.
	 */
	public CellType type;
}
