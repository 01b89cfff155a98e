/*
 * Empties the settings activity's cache directory, then posts a runnable to the activity's handler
 * that shows the cache size as zero.
 */
package com.bratevel.readerforpad.activity;

final class ClearCacheTask implements Runnable {
	final SettingActivity activity;

	ClearCacheTask(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.cacheManager.clearDirectory(this.activity.cacheDir.getAbsolutePath());
		this.activity.handler.post(new CacheSizeResetTask(this));
	}
}
