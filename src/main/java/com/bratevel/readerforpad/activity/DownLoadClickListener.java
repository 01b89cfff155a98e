/*
 * Routes clicks on DownLoadActivity's views by view id. The background and close views both close
 * the activity. The start-all and pause-all views resume or pause every download and then refresh
 * the list. Other ids do nothing.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;

import com.bratevel.padfordooland.reader.R;

final class DownLoadClickListener implements View.OnClickListener {

    final DownLoadActivity activity;

    private DownLoadClickListener(final DownLoadActivity downloadActivity) {
        activity = downloadActivity;
    }

    /**
     * The byte argument is ignored; this constructor just delegates to the private one.
     */
    DownLoadClickListener(final DownLoadActivity downloadActivity, byte b) {
        this(downloadActivity);
    }

    @Override
    public void onClick(final View view) {
        final int id = view.getId();
        switch (id) {
        case R.id.at_download_bg_view:
            activity.closeActivity();
            break;
        case R.id.common_title_top_colse_tv:
            activity.closeActivity();
            break;
        case R.id.common_title_top_all_start_tv:
            activity.downloadManager.resumeAll();
            DownLoadActivity.refreshDownloads(activity);
            break;
        case R.id.common_title_top_all_paure_tv:
            activity.downloadManager.pauseAll();
            DownLoadActivity.refreshDownloads(activity);
            break;
        }
    }
}
