/*
 * Receives the result of an update check and reacts on the handler's thread. Message 0 means no
 * newer version, and a toast appears only for callback-driven checks. Message 1 carries a
 * VersionInfo and opens the download dialog held by UpdateChecker, which startCheck sets before
 * any check runs.
 */
package com.bratevel.common.update;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bratevel.common.update2.VersionInfo;
import com.bratevel.common.util.FileUtil;

final class UpdateHandler extends Handler {
	 final UpdateChecker manager;
	 final UpdateCallback callback;
	 final Activity activity;
	 final boolean showToast;

	UpdateHandler(UpdateChecker manager, UpdateCallback callback, Activity activity,
			boolean showToast) {
		this.manager = manager;
		this.callback = callback;
		this.activity = activity;
		this.showToast = showToast;
	}

	@Override
	public final void handleMessage(Message msg) {
		// onResult fires for every message, before its kind is checked.
		if (this.callback != null) {
			this.callback.onResult();
		}

		switch (msg.what) {
		case 0:
			if (this.showToast) {
				Toast.makeText(this.activity, "当前已是最新版本", 1).show();
			}
			break;
		case 1:
			VersionInfo info = (VersionInfo) msg.obj;
			
			String tempDir = FileUtil.getTempDir();
			// The temporary file name is the MD5 of the download URL, so the same URL maps to the
			// same file.
			String fileName = FileUtil.md5(info.getDownloadUrl());
			String fileName2 ="阅读器HD.apk";
			Dialog dialog = this.manager.updateTask.createDialog(this.activity,
			info.getDescription(), info.getDownloadUrl(), tempDir, fileName,fileName2
					);
			// The dialog is shown only if it is not already on screen.
			if (!dialog.isShowing()) {
				dialog.show();
			}
			break;
		default:
			break;
		}

	}
}
