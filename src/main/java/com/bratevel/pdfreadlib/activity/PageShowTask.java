/*
 * Retry step for scrollToPage: after the 300 ms delay it makes the preview strip visible again and
 * repeats the scroll to the saved page.
 */
package com.bratevel.pdfreadlib.activity;

import android.view.View;

final class PageShowTask implements Runnable {
    final int page;
    final MuPDFActivity activity;

    PageShowTask(MuPDFActivity pdfActivity, int currentPage) {
        activity = pdfActivity;
        page = currentPage;
    }

    @Override
    public final void run() {
        activity.horizontalView.setVisibility(View.VISIBLE);
        activity.scrollToPage(page);
    }
}
