/*
 * Carries a downloaded page index from onFileReady to the UI thread, where the reader view
 * schedules loading that page.
 */
package com.bratevel.pdfreadlib.activity;

final class PageSelectTask implements Runnable {
    
    final OnlineReaderActivity activity;
    final int page;

    PageSelectTask(OnlineReaderActivity activity, int currentPage) {
        this.activity = activity;
        this.page = currentPage;
    }

    @Override
    public final void run() {
        activity.pageView.scheduleLoad(page);
    }
}
