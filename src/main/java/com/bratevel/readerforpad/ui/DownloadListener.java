/*
 * Receives download callbacks and posts each one to the fragment's handler. The grid is then
 * updated on that handler's thread: an error becomes a reset runnable, a state change a state
 * runnable, and progress a progress runnable.
 */
package com.bratevel.readerforpad.ui;

import com.bratevel.common.download.FileDownloadCallback;

final class DownloadListener implements FileDownloadCallback {
	
	final LocalFragment fragment; 

	private DownloadListener(LocalFragment fragment) {
		this.fragment = fragment;
	}

	DownloadListener(LocalFragment fragment, byte unused) {
		this(fragment);
	}

	@Override
	public final void onErrorTask(String id) {
		fragment.handler.post(new DownloadResetRunnable(this, id));
	}

	@Override
	public final void onStateChanged(String id, int state) {
		fragment.handler.post(new DownloadStateRunnable(this, id, state));
	}

	@Override
	public final void onProgress(String id, int progress, String detail) {
		// The detail string is dropped here; only the progress and the id reach the runnable.
		fragment.handler.post(new DownloadProgressRunnable(this, progress, id));
	}
}
