/*
 * Receives download callbacks for the brand magazine list and posts each one to the activity's
 * handler as its own runnable, so that the grid views are changed on the handler's thread rather
 * than inside the callback. Errors, state changes and progress events each get a separate
 * runnable.
 */
package com.bratevel.readerforpad.activity;

import com.bratevel.common.download.FileDownloadCallback;
import com.bratevel.common.util.Logger;

final class BrandMagDownloadListener implements FileDownloadCallback {
	final BrandMagListActivity activity;

	private BrandMagDownloadListener(BrandMagListActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is never read; it only gives code in the package a non-private way to
	 * build the listener.
	 */
	BrandMagDownloadListener(BrandMagListActivity activity, byte ignored) {
		this(activity);
	}

	@Override
	public final void onErrorTask(String url) {
		this.activity.handler.post(new DownloadIconResetter(this, url));
	}

	@Override
	public final void onStateChanged(String url, int state) {
		this.activity.handler.post(new DownloadStatusUpdater(this, url, state));
	}

	@Override
	public final void onProgress(String url, int progress, String filePath) {
		this.activity.handler.post(new BrandMagProgressRunnable(this, progress, url));
		Logger.error("mg", "progress:" + progress + " // key = " + url);
	}
}
