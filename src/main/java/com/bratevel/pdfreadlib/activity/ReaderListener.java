/*
 * Applies ready page bitmaps as HD tiles in the reader view. In horizontal mode it also passes
 * page size changes straight to the page adapter, without posting them to a handler.
 */
package com.bratevel.pdfreadlib.activity;

import android.graphics.Point;

import com.bratevel.pdfreadlib.common.preview.PageBitmaps;
import com.bratevel.pdfreadlib.common.preview.PreviewListener;

final class ReaderListener implements PreviewListener {
	final MuPDFActivity activity;

	ReaderListener(MuPDFActivity activity2) {
		activity = activity2;
	}

	@Override
	public final void onPreviewReady(int page, PageBitmaps info,
			Object userData) {
		activity.readerView.applyHdTiles(page, info);
	}

	@Override
	public final void onSizeChanged(Point pageSize) {
		if (activity.layoutMode == LayoutMode.HORIZONTAL)
			activity.pageAdapter.setPageSize(pageSize);
	}
}
