/*
 * Receives preview-ready callbacks and hands the bitmaps to the activity's bookmark adapter. It
 * does this only when userData is present, because that object is the target view. Size-change
 * callbacks are ignored.
 */
package com.bratevel.pdfreadlib.activity;

import android.graphics.Point;

import com.bratevel.pdfreadlib.common.preview.PageBitmaps;
import com.bratevel.pdfreadlib.common.preview.PreviewListener;

final class BitmapLoadListener implements PreviewListener {
	final MuPDFActivity activity;

	BitmapLoadListener(MuPDFActivity activity2) {
		activity = activity2;
	}

	@Override
	public final void onPreviewReady(int page, PageBitmaps info,
			Object userData) {
		if (userData != null) {
			activity.bookmarkAdapter.showBitmap(info, userData);
		}
	}

	@Override
	public final void onSizeChanged(Point pageSize) {
	}
}
