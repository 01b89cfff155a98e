package com.bratevel.articlelist.data;

import android.graphics.Rect;

/**
 * The rect is null until assigned.
 */
public final class ArticleLayout {
	public int page;
	public Rect rect;
}
