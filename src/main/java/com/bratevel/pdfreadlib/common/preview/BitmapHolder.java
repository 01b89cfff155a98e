package com.bratevel.pdfreadlib.common.preview;

import android.graphics.Bitmap;

/**
 * Holds one rendered bitmap, so views and tasks can hand it on and release it.
 */
public final class BitmapHolder {
	/**
	 * Read and written only under this holder's lock, so a task and the UI thread can hand it
	 * over.
	 */
	private Bitmap bitmap;

	public BitmapHolder() {
	}

	public final synchronized void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public final synchronized Bitmap getBitmap() {
		return bitmap;
	}

	/** Frees the bitmap's memory and forgets it. */
	public final synchronized void recycleBitmap() {
		// A bitmap already recycled is not recycled twice.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		bitmap = null;
	}

	/** Forgets the bitmap without freeing it, for whoever else still draws it. */
	public final synchronized void clear() {
		bitmap = null;
	}
}
