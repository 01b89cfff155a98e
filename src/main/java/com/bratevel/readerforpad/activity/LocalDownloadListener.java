/*
 * Receives download callbacks for the local folder screen and posts each one to the activity's
 * handler. An error resets the item to paused, a state change swaps the icon and stores the state,
 * and progress moves the bar and, at 100, marks the item as done.
 */
package com.bratevel.readerforpad.activity;

import com.bratevel.common.download.FileDownloadCallback;
import com.bratevel.common.util.Logger;

final class LocalDownloadListener implements FileDownloadCallback {
	final ShowFolderLocalActivity activity;

	private LocalDownloadListener(ShowFolderLocalActivity activity) {
		this.activity = activity;
	}

	LocalDownloadListener(ShowFolderLocalActivity activity, byte ignored) {
		this(activity);
	}

	@Override
	public final void onErrorTask(String url) {
		this.activity.handler.post(new DownloadResetRunnable(this, url));
	}

	@Override
	public final void onStateChanged(String url, int state) {
		this.activity.handler.post(new DownloadStateRunnable(this, url, state));
	}

	@Override
	public final void onProgress(String url, int progress, String filePath) {
		this.activity.handler.post(new ProgressUpdateRunnable(this, progress, url));
		Logger.info("mg", "progress:" + progress);
	}
}
