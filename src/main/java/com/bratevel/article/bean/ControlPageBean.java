/*
 * Serializable description of one laid-out page: its rectangle, position and top offset, its tag,
 * title, content and picture parts, an optional header rectangle, and plain strings for tag, title
 * and content.
 */
package com.bratevel.article.bean;

import android.graphics.RectF;

import java.io.Serializable;
import java.util.List;

public final class ControlPageBean implements Serializable {

	public float pageTop;
	public int pagePosition;
	/**
	 * Page bounds; ArticleLoadTask collects these and logs each height as bottom - top.
	 */
	public RectF pageRect;
	public TagBean tagBean;
	public TitleBean titleBean;
	public ContentBean contentBean;
	public List picBeanList;
	public boolean hasHead;
	public RectBean headBean;
	public String tag;
	public String title;
	public String content;

	@Override
	public String toString() {
		return "ControlPageBean [sTop=" + pageTop + ", sPosition="
				+ pagePosition + ", pageRectF=" + pageRect + ", tagBean="
				+ tagBean + ", titleBean=" + titleBean + ", contentBean="
				+ contentBean + ", picBeanLs=" + picBeanList + ", hasHead="
				+ hasHead + ", mTag=" + tag + ", mTitle=" + title + ", mContent="
				+ content + "]";
	}

}
