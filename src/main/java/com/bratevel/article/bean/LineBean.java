/*
 * Serializable record of one text line: its rectangle, the text range it covers and a color value;
 * toString lists all three.
 */
package com.bratevel.article.bean;

import android.graphics.RectF;

import java.io.Serializable;

public final class LineBean implements Serializable {
	public RectF rect;
	public TextRange range;
	public int color;

	@Override
	public String toString() {
		return "LineBean [rectF=" + rect + ", range=" + range
				+ ", color=" + color + "]";
	}

}
