/*
 * Click handler put on the book buy button once a download is queued; it finishes the detail
 * activity with result code 10001.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;

final class BookDetailCloseListener2 implements View.OnClickListener {

	final BookDetailDownloadTask task;

	BookDetailCloseListener2(BookDetailDownloadTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(View v) {
		task.activity.setResult(10001);
		task.activity.finish();
	}

}
