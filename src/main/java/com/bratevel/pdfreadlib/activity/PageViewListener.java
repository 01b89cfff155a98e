/*
 * Binds page images from the activity's pageCache and reports page-index changes. A cached page
 * with a left bitmap is set immediately; an uncached page is queued through loadPage; a cached
 * page without a left bitmap leaves the view unchanged. Index changes are debounced into a delayed
 * handler message 99.
 */
package com.bratevel.pdfreadlib.activity;

import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.bratevel.pdfreadlib.common.preview.PageBitmaps;
import com.bratevel.pdfreadlib.view.mupdf.PageImageListener;

final class PageViewListener implements PageImageListener {
	final MuPDFActivity activity;

	PageViewListener(MuPDFActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public final void bindImageToPage(int page, ImageView imageView) {
		PageBitmaps info = activity.pageCache
				.getCachedPage(page, true);
		if (info == null) {
			activity.pageCache.loadPage(page, imageView);
		} else if (null != info.getLeftBitmap()) {
			imageView.setImageBitmap(info.getLeftBitmap());
		}
	}

	@Override
	public final void bindPageToImage(ImageView imageView, int page) {
		PageBitmaps info = activity.pageCache.getCachedPage(page, true);
		if (info == null) {
			activity.pageCache.loadPage(page, imageView);
		} else if (null != info.getLeftBitmap()) {
			imageView.setImageBitmap(info.getLeftBitmap());
		}
	}

	@Override
	public final void onPageIndexChanged(Integer currentPage) {
		Log.d("MUPDF", "onProgress = " + currentPage);
		Message msg = activity.handler.obtainMessage();
		msg.arg1 = currentPage;
		msg.what = 99;
		// Removing pending 99 messages first means only the last change within 500 ms is
		// delivered. For example, pages 4, 5 and 6 in quick succession send only 6. The Integer
		// argument is unboxed into arg1, so a null value would throw.
		activity.handler.removeMessages(99);
		activity.handler.sendMessageDelayed(msg, 500);
	}
}
