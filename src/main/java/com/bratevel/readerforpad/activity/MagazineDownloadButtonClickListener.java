/*
 * Put on the buy text after a successful card purchase; a click starts the download of the
 * activity's current magazineInfo.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;

final class MagazineDownloadButtonClickListener implements View.OnClickListener {

	final MagazineDownloadButtonTask task;

	MagazineDownloadButtonClickListener(MagazineDownloadButtonTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(View v) {
		task.activity.startDownload(task.activity.magazineInfo);
	}

}
