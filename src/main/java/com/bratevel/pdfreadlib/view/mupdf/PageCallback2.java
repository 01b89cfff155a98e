/*
 * Sends page-size-ready notifications from the PageSizeCache built in setCore back into
 * PdfViewGroup.ensurePageLoaded.
 */
package com.bratevel.pdfreadlib.view.mupdf;

import com.bratevel.pdfreadlib.common.preview.PageSizeCallback;

final class PageCallback2 implements PageSizeCallback {
    final PdfViewGroup owner;

    PageCallback2(PdfViewGroup viewGroup) {
        owner = viewGroup;
    }

    @Override
    public final void onPageSizeReady(int page) {
        owner.ensurePageLoaded(page);
    }
}
