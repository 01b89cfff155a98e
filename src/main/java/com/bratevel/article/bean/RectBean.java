/*
 * Serializable pairing of an index with a rectangle.
 */
package com.bratevel.article.bean;

import android.graphics.RectF;

import java.io.Serializable;

public final class RectBean implements Serializable {
	public int index;
	public RectF rect;
}
