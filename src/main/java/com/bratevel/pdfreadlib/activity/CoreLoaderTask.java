/*
 * Opens the document core off the UI thread, then posts ViewSetupTask to the activity's handler. A
 * locked document gets logKey before opening, and a failed open gets logKey and one retry.
 */
package com.bratevel.pdfreadlib.activity;

import android.util.Log;

import com.bratevel.pdfreadlib.view.mupdf.DocLockState;

final class CoreLoaderTask implements Runnable {
	
	CoreLoaderTask(MuPDFActivity activity) {
		this.activity = activity;
	}

	final MuPDFActivity activity;
	
	@Override
	public final void run() {
		if (DocLockState.isLocked(activity, activity.magId)) {
			activity.logKey(activity.path);
		}
		activity.core = activity.openCore(activity.path);
		// 加载失败
		if (activity.core == null) {
			activity.logKey(activity.path);
			activity.core = activity.openCore(activity.path);
		}
		Log.e("mg", "core: " + activity.core);
		activity.handler.post(new ViewSetupTask(this));
	}
}
