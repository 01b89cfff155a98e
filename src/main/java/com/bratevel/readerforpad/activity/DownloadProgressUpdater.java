/*
 * Pushes a download percentage into the DownLoadActivity row for one issue code. If no progress
 * view carries the bare issue code tag, nothing changes, not even the status text. At 100 or more
 * the item is removed from the activity and the adapter is notified; below that, the bar takes the
 * new value.
 */
package com.bratevel.readerforpad.activity;

import android.widget.TextView;

import com.bratevel.readerforpad.view.MyProgressView;

final class DownloadProgressUpdater implements Runnable {

    final DownloadCallback owner;
    final int progress;
    final String tag;
    final String title;

    DownloadProgressUpdater(DownloadCallback owner, int progress,
            String issueCode, String bookTitle) {
        this.owner = owner;
        this.progress = progress;
        this.tag = issueCode;
        this.title = bookTitle;
    }

    @Override
    public void run() {
        DownLoadAdapter adapter = owner.activity.adapter;
        int progress = this.progress;
        String issueCode = this.tag;
        String bookTitle = this.title;

        java.lang.Object obj;
        android.view.View view1 = adapter.activity.listView.
                findViewWithTag(issueCode);
        obj = (MyProgressView)view1;
        if(obj != null)
        {
            if(progress >= 100)
            {
                adapter.activity.removeItem(issueCode);
                adapter.notifyDataSetChanged();
            } else
            {
                ((MyProgressView) (obj)).setProgress(progress);
            }
            // the status text view is tagged with the issue code plus "02"
            android.view.View view2 = adapter.activity.listView.
                    findViewWithTag((new StringBuilder(String.valueOf(issueCode))).
                            append("02").toString());
            obj = (TextView)view2;
            // For title Spring and progress 42 the text becomes Spring(正在下载42%). This also runs at
            // 100, right after removal, if the tagged view is still found.
            if(obj != null)
                ((TextView) (obj)).setText((new StringBuilder(String.valueOf(bookTitle))).
                        append("(正在下载").append(progress).append("%)").toString());
        }
    }
}
