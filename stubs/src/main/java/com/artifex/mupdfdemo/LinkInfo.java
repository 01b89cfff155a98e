package com.artifex.mupdfdemo;

import android.graphics.RectF;

/**
 * Stand-in for the PDF renderer's link record (the renderer can't be had): a link area on a page
 * in page units, visited by kind.
 */
public abstract class LinkInfo {
	public RectF rect;

	public abstract void acceptVisitor(LinkInfoVisitor visitor);
}
