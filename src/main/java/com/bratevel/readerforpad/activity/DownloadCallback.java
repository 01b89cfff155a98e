/*
 * Relays download-engine events to DownLoadActivity by posting one Runnable per event onto the
 * activity's handler, so no view work happens inside the callback itself.
 */
package com.bratevel.readerforpad.activity;

import com.bratevel.common.download.FileDownloadCallback;

final class DownloadCallback implements FileDownloadCallback {
    final DownLoadActivity activity;

    private DownloadCallback(DownLoadActivity activity) {
        this.activity = activity;
    }

    DownloadCallback(DownLoadActivity activity, byte marker) {
        this(activity);
    }

    @Override
    public final void onErrorTask(String key) {
        activity.handler.post(new DownloadPauseUpdater(this, key));
    }

    @Override
    public final void onStateChanged(String tag, int state) {
        activity.handler.post(new DownloadStateUpdater(this, tag, state));
    }

    @Override
    public final void onProgress(String tag, int progress, String mobiSrc) {
        // Progress is posted 100 ms late while error and state events go at once, so a progress
        // update can run after a state change that arrived later.
        activity.handler.postDelayed(new DownloadProgressUpdater(this, progress, tag, mobiSrc), 100);
    }
}
