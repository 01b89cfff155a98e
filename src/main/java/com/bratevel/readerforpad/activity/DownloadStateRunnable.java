package com.bratevel.readerforpad.activity;

import android.widget.ImageView;

import com.bratevel.padfordooland.reader.R;

/**
 * Changes the icon to match the new state: 1 shows pause, 0 shows download. Other states leave the
 * icon as it is.
 */
final class DownloadStateRunnable implements Runnable {
	final LocalDownloadListener parent;
	final String url;
	final int state;

	DownloadStateRunnable(LocalDownloadListener parent, String url, int state) {
		this.parent = parent;
		this.url = url;
		this.state = state;
	}

	@Override
	public final void run() {
		LocalFileAdapter adapter = parent.activity.adapter;
		String url = this.url;
		int state = this.state;
		ImageView iView = (ImageView) adapter.activity.gridView.findViewWithTag(url + "01");
		if (iView != null) {
			if (state == 1) {
				iView.setImageResource(R.drawable.iv_pause);
			} else if (state == 0) {
				iView.setImageResource(R.drawable.iv_download);
			}
		}
		// The state is stored even when the icon is off screen, for the item to show it later.
		adapter.updateItemState(url, state);
	}

}
