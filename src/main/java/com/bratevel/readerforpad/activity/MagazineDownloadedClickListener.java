/*
 * Click handler put on the magazine buy text once a download is queued; it finishes the detail
 * activity with result code 10001.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;

final class MagazineDownloadedClickListener implements View.OnClickListener {

	final MagazineDownloadTask task;
	MagazineDownloadedClickListener(MagazineDownloadTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(View v) {
		task.activity.setResult(10001);
		task.activity.finish();
	}

}
