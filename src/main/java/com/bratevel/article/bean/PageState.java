/*
 * Mutable pair of a page index and a scale, read and written through getters and setters; both
 * start at zero.
 */
package com.bratevel.article.bean;

/**
 *保存page的记录 
 */
public final class PageState {
	private float scale;
	private int pageIndex;

	public int getPageIndex() {
		return pageIndex;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public float getScale() {
		return scale;
	}

}
