/*
 * Runs on the web view's thread for one cached image. It logs the cache path and file name, then
 * passes both to the web view's changeImage.
 */
package com.bratevel.article.activity;

import android.util.Log;

final class ShowImageRunnable implements Runnable {
	final CacheImagesRunnable task;
	final String filePath;
	final String content;

	ShowImageRunnable(CacheImagesRunnable cacheImagesRunnable,
			String filePath, String content) {
		this.task = cacheImagesRunnable;
		this.filePath = filePath;
		this.content = content;
	}

	@Override
	public final void run() {
		Log.e("mg", "filePath: " + filePath + "\n" + content);
		task.activity.webView.changeImage(content, filePath);
	}
}
