/*
 * Shows a download's run state on its row in DownLoadActivity's list. The button image and the
 * progress view are looked up by the issue code tags, and both must be found or nothing changes.
 */
package com.bratevel.readerforpad.activity;

import android.widget.ImageView;

import com.bratevel.padfordooland.reader.R;
import com.bratevel.readerforpad.view.MyProgressView;

final class DownloadStateUpdater implements Runnable {

    final DownloadCallback owner;
    final String tag;
    final int state;

    DownloadStateUpdater(DownloadCallback owner, String issueCode, int state) {
        this.owner = owner;
        this.tag = issueCode;
        this.state = state;
    }

    @Override
    public void run() {
        DownLoadAdapter adapter = owner.activity.adapter;
        String issueCode = this.tag;
        int state = this.state;

        // the button view is tagged with the issue code plus "01"
        ImageView imageView = (ImageView) adapter.activity.listView.findViewWithTag(issueCode + "01");
        MyProgressView progressView = (MyProgressView) adapter.activity.listView.findViewWithTag(issueCode);
        if (imageView != null && progressView != null) {
            // State 1 shows the pause icon and highlights the bar, and state 0 shows the download
            // icon. Any other state leaves the icon as it is but still clears the highlight.
            if (state == 1) {
                imageView.setImageResource(R.drawable.iv_pause);
            } else if (state == 0) {
                imageView.setImageResource(R.drawable.iv_download);
            }
            progressView.setHighlighted(state == 1);
        }
    }
}
