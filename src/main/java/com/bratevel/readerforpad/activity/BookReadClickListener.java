/*
 * Click listener that BookStatusTask installs after a successful purchase; a click starts
 * downloading the activity's bookInfo.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;

final class BookReadClickListener implements View.OnClickListener {

    final BookStatusTask task;

    BookReadClickListener(final BookStatusTask bookStatusTask) {
        task = bookStatusTask;
    }

    @Override
    public void onClick(final View view) {
        task.activity.startDownload(task.activity.bookInfo);
    }
}
