package com.bratevel.pdfreadlib.common.preview;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * One high-resolution piece of a zoomed page: its bitmap and where it goes, in content
 * coordinates.
 */
public final class PageTile {
	/**
	 * setBounds copies into this Rect, so the caller's Rect may be reused.
	 */
	private Rect bounds = new Rect();
	private BitmapHolder holder;

	public PageTile() {
	}

	public final void setBounds(Rect bounds) {
		this.bounds.set(bounds);
	}

	public final Rect getBounds() {
		return bounds;
	}

	public final void setBitmapHolder(BitmapHolder holder) {
		this.holder = holder;
	}

	public final Bitmap getBitmap() {
		return holder == null ? null : holder.getBitmap();
	}

	/**
	 * Recycles the bitmap too, so no other view may still be drawing it.
	 */
	public final void release() {
		if (holder != null) {
			holder.recycleBitmap();
		}
		holder = null;
	}
}
