/*
 * Whatever message arrives, asks the view to request high-resolution tiles for its visible area.
 */
package com.bratevel.pdfreadlib.view.mupdf;

import android.os.Handler;
import android.os.Message;

final class PdfRefreshHandler extends Handler {
	final PdfReaderView view;

	PdfRefreshHandler(PdfReaderView view) {
		this.view = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		view.loadVisibleHd();
	}
}
