package com.bratevel.pdfreadlib.common.preview;

import android.graphics.Point;

/**
 * Told by a PreviewCache when a page preview is ready and when the preview size is known; both
 * arrive on the UI thread.
 */
public interface PreviewListener {

	/**
	 * tag is the object given to loadPage, for example the ImageView that asked for the preview.
	 */
	void onPreviewReady(int page, PageBitmaps bitmaps, Object tag);

	/**
	 * Called only when a rendered preview's size differs from the previous one.
	 */
	void onSizeChanged(Point size);
}
