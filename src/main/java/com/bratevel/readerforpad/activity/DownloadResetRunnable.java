package com.bratevel.readerforpad.activity;

import android.widget.ImageView;

import com.bratevel.padfordooland.reader.R;

/**
 * On a download error, resets the item to paused (state 0) and shows the download icon when its
 * cell is visible.
 */
final class DownloadResetRunnable implements Runnable {
	final LocalDownloadListener parent;
	final String url;

	DownloadResetRunnable(LocalDownloadListener parent, String url) {
		this.parent = parent;
		this.url = url;
	}

	@Override
	public final void run() {
		LocalFileAdapter adapter = parent.activity.adapter;
		String url = this.url;
		ImageView iView = (ImageView) adapter.activity.gridView.findViewWithTag(url + "01");
		adapter.updateItemState(url, 0);
		if (iView != null) {
			iView.setImageResource(R.drawable.iv_download);
		}
	}
}
