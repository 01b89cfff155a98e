package com.bratevel.pdfreadlib.common.preview;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * The preview of one displayed page: a left bitmap, and a right one when the page is a two-page
 * spread. layout splits an area between the two by their widths.
 */
public final class PageBitmaps {
	private Bitmap leftBitmap;
	private Bitmap rightBitmap;
	private final RectF leftBounds = new RectF();
	private final RectF rightBounds = new RectF();

	public PageBitmaps(Bitmap left, Bitmap right) {
		this.leftBitmap = left;
		this.rightBitmap = right;
	}

	public final Bitmap getLeftBitmap() {
		return leftBitmap;
	}

	public final Bitmap getRightBitmap() {
		return rightBitmap;
	}

	/**
	 * A single page has only a left bitmap.
	 */
	public final boolean isDoublePage() {
		return leftBitmap != null && rightBitmap != null;
	}

	/**
	 * Needs both bitmaps, so call it only when isDoublePage is true. Example: widths 300 and 100
	 * over an area 0 to 400 wide split at 300.
	 */
	public final void layout(RectF area) {
		float total = leftBitmap.getWidth() + rightBitmap.getWidth();
		float split = area.left + area.width() * leftBitmap.getWidth() / total;
		leftBounds.set(area.left, area.top, split, area.bottom);
		rightBounds.set(split, area.top, area.right, area.bottom);
	}

	public final RectF getLeftBounds() {
		return leftBounds;
	}

	public final RectF getRightBounds() {
		return rightBounds;
	}

	/** Forgets the bitmaps; the cache that made them asks for new ones. */
	public final void reset() {
		leftBitmap = null;
		rightBitmap = null;
	}
}
