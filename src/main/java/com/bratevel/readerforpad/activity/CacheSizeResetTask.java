/*
 * Runs on the settings handler after the cache directory is cleared and shows the cache size as
 * zero.
 */
package com.bratevel.readerforpad.activity;

final class CacheSizeResetTask implements Runnable {
	final ClearCacheTask task;

	CacheSizeResetTask(ClearCacheTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		this.task.activity.cacheSizeText.setText("应用缓存大小: 0 KB");
	}
}
