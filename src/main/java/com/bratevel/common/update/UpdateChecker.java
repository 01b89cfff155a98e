/*
 * Starts version checks against the update endpoint on a background task and hands the reply to
 * UpdateHandler. The silent check runs once per instance, while the check with a callback runs
 * each time and reports when the app is already current. It keeps one UpdateDialog, which the
 * handler later uses to show the download prompt.
 */
package com.bratevel.common.update;

import android.app.Activity;
import android.widget.Toast;

import com.bratevel.common.http.HttpClient2;
import com.bratevel.common.update2.UpdateCheckThread;
import com.bratevel.common.update2.UpdateDialog;
import com.bratevel.pdfreadlib.util.DeviceInfo;

public final class UpdateChecker {
	private static UpdateChecker instance;
	// 是否检测
	public boolean checked = false;
	UpdateDialog updateTask;

	public static UpdateChecker getInstance() {
		if (instance == null) {
			instance = new UpdateChecker();
		}
		return instance;
	}

	private UpdateChecker() {
	}

	public final void checkUpdate(Activity activity) {
		if (!this.checked) {
			this.startCheck(activity, false, null);
			this.checked = true;
		}

	}

	public final void checkUpdate(Activity activity, UpdateCallback callback) {
		this.startCheck(activity, true, callback);
	}

	/**
	 * The dialog is created with the first activity seen. If a download is in progress, a toast is
	 * shown and the method returns before onStart, so the callback gets neither event.
	 */
	private void startCheck(Activity context, boolean showToast,
			UpdateCallback callback) {
		if (this.updateTask == null) {
			this.updateTask = new UpdateDialog(context);
		} else if (this.updateTask.isDownloading()) {
			Toast.makeText(context, "正在更新下载中", 1).show();
			return;
		}

		if (callback != null) {
			callback.onStart();
		}
		// The body sent is the account request from ApiClient, along with the app's current
		// version.
		HttpClient2.execute(new UpdateCheckThread(new UpdateHandler(
				this, callback, context, showToast),
				"http://api.reader.example/v1/Version/update/",
				ApiClient.getInstance(context).getAccountJson(), DeviceInfo
						.getAppVersion(context)));
	}
}
