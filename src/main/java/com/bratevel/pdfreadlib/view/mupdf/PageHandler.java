/*
 * Handles the delayed message 0 that PdfViewGroup.scheduleHdLoad posts, whose obj is the page
 * index as an Integer. The full-size load starts only if that page is still current and its view
 * still shows the preview.
 */
package com.bratevel.pdfreadlib.view.mupdf;

import android.os.Handler;
import android.os.Message;

final class PageHandler extends Handler {
    final PdfViewGroup owner;

    PageHandler(PdfViewGroup viewGroup) {
        owner = viewGroup;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                int page = ((Integer) msg.obj).intValue();
                if (page == owner.currentPage) {
                    if (((PdfReaderView) owner.getPageView(page)).isPreviewMode()) {
                        owner.startPageLoad(page, ((PdfReaderView) owner.getPageView(page)).getPageRect());
                    }
                }
                break;
            }
        }
    }
}
