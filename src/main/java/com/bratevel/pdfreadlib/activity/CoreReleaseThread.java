/*
 * Frees reader resources on its own thread, started from finish(). Each preview cache that exists
 * has its pending tasks cancelled and is then recycled, and after that the reader view is
 * released. Null members are skipped, so it also runs after a setup that never completed.
 */
package com.bratevel.pdfreadlib.activity;

import android.util.Log;

final class CoreReleaseThread extends Thread {
    final MuPDFActivity activity;

    CoreReleaseThread(MuPDFActivity pdfActivity) {
        activity = pdfActivity;
    }

    @Override
    public final void run() {
        if (activity.pageCache != null) {
            activity.pageCache.cancelTasks();
            activity.pageCache.recycle(true);
        }
        if (activity.pageCacheAlt != null) {
            activity.pageCacheAlt.cancelTasks();
            activity.pageCacheAlt.recycle(true);
        }
        if (activity.pageCacheSlide != null) {
            activity.pageCacheSlide.cancelTasks();
            activity.pageCacheSlide.recycle(true);
        }
        if (activity.readerView != null) {
            activity.readerView.release();
        }
        Log.e("ww", "------------>::core onDestoy");
    }
}
