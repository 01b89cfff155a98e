/*
 * Click handler for the update dialog's confirm button. It keeps the download and share details
 * captured when the dialog was built. On click it asks the owning UpdateDialog to start the
 * download and then dismisses the dialog.
 */
package com.bratevel.common.update2;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

final class DownloadClickListener implements View.OnClickListener {
	final UpdateDialog owner;

	final Dialog dialog;

	final String downloadUrl;

	final String shareUrl;

	final String title;

	final String sharePic;

	DownloadClickListener(UpdateDialog owner, Dialog dialog,
			String downloadUrl, String shareUrl, String title, String sharePic) {
		this.owner = owner;
		this.dialog = dialog;
		this.downloadUrl = downloadUrl;
		this.shareUrl = shareUrl;
		this.title = title;
		this.sharePic = sharePic;
	}

	@Override
	public final void onClick(View paramView) {
		if (this.dialog != null) {
			// A null or empty download URL skips the download request, but the dialog is still
			// dismissed below.
			if (!TextUtils.isEmpty(downloadUrl))
				owner.downloadIfNeeded(downloadUrl, shareUrl, title,
						sharePic);
		}
		this.dialog.dismiss();
	}
}
