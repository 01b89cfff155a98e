/*
 * Shows one download as paused in DownLoadActivity's list. Views are found by tag: the issue code
 * plus "01" for the button image, the bare issue code for the progress view, and the issue code
 * plus "02" for the status text. Each lookup is null-checked separately, so a view that is not
 * found is skipped and the others still update.
 */
package com.bratevel.readerforpad.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.bratevel.padfordooland.reader.R;
import com.bratevel.readerforpad.view.MyProgressView;

final class DownloadPauseUpdater implements Runnable {

    final DownloadCallback owner;
    final String tag;

    DownloadPauseUpdater(DownloadCallback owner, String issueCode) {
        this.owner = owner;
        this.tag = issueCode;
    }

    @Override
    public void run() {
        DownLoadAdapter adapter = owner.activity.adapter;
        String issueCode = this.tag;

        ImageView imageView = (ImageView) adapter.activity.listView.findViewWithTag(issueCode + "01");
        if (imageView != null) {
            imageView.setImageResource(R.drawable.iv_download);
        }
        MyProgressView progressView = (MyProgressView) adapter.activity.listView.findViewWithTag(issueCode);
        if (progressView != null) {
            progressView.setHighlighted(false);
        }
        TextView textView = (TextView) adapter.activity.listView.findViewWithTag(issueCode + "02");
        if (textView != null) {
            // Only the downloading label is replaced by the paused label, so the title and
            // percentage around it stay as they were.
            textView.setText(textView.getText().toString().replace("正在下载", "已暂停"));
        }
    }
}
