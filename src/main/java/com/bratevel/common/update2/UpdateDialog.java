/*
 * Builds the update prompt and decides whether confirming it should start a download. The
 * constructor creates and initialises one DownloadManager, which is shared by every dialog this
 * object builds. createDialog wires cancel to DismissListener and confirm to
 * DownloadClickListener, which calls back into downloadIfNeeded. That method does nothing while a
 * download is running. When the URL matches the one stored by UpdatePrefs, it downloads again only
 * if the manager reports the stored id as not yet downloaded.
 */
package com.bratevel.common.update2;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.bratevel.ids.DrawableRes;
import com.bratevel.ids.IdRes;
import com.bratevel.ids.LayoutRes;
import com.bratevel.update.download.DownloadManager;

/**
 * 自定义更新对话框
 * 
 */
public final class UpdateDialog {
	private Context context;
	private DownloadManager downloader;

	public UpdateDialog(Context context) {
		this.context = context;
		this.downloader = new DownloadManager(context);
		this.downloader.init(context);
	}

	/** 创建对话框 **/
	public final Dialog createDialog(Context context, String text,
			String downloadUrl, String title, String sharePic, String shareUrl) {
		// The layout, view ids and background come from the resource holder classes; title,
		// sharePic and shareUrl are not displayed but are handed on to the download.
		View v = LayoutInflater.from(context).inflate(LayoutRes.updateDialog, null);
		TextView tx = (TextView) v.findViewById(IdRes.updateContent);
		Button btnCancel = (Button) v.findViewById(IdRes.updateCancel);
		Button btnOk = (Button) v.findViewById(IdRes.updateConfirm);
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(DrawableRes.dialogBackground);
		tx.setText(text);
		btnCancel.setOnClickListener(new DismissListener(this,
				dialog));
		btnOk.setOnClickListener(new DownloadClickListener(this, dialog,
				downloadUrl, shareUrl, title, sharePic));
		dialog.setContentView(v);
		return dialog;
	}

	public final boolean isDownloading() {
		boolean isDownload = false;
		if (this.downloader == null) {
			return isDownload;
		}

		return this.downloader.isDownloading();
	}

	/**
	 * 判断是否需要下载 需要则进行下载
	 */
	public final void downloadIfNeeded(String downloadUrl, String shareUrl,
			String title, String sharePic) {

		// If savedInfo[1] is null or not numeric while the URL matches, Integer.valueOf throws and
		// the catch below skips the download.
		if (!isDownloading()) {
			String[] savedInfo = UpdatePrefs.loadDownloadInfo(this.context);
			try {
				// Example: a stored URL that differs or is null gives true and the download
				// starts; the same URL with the stored id already downloaded gives false.
				boolean isDownload = downloadUrl.equals(savedInfo[0]) ? !(this.downloader
						.hasDownload(context, Integer.valueOf(savedInfo[1]))) : true;
				if (isDownload) {
					this.downloader.startDownload(downloadUrl, shareUrl, title, sharePic);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
