package com.bratevel.readerforpad.ui;

import android.widget.ImageView;

import com.bratevel.padfordooland.reader.R;

/**
 * Applies a download state to the icon tagged id+"01": 1 shows pause, 0 shows download.
 */
final class DownloadStateRunnable implements Runnable {
	
	final DownloadListener parent;
	final String id;
	final int state;

	DownloadStateRunnable(DownloadListener parent, String id, int state) {
		this.parent = parent;
		this.id = id;
		this.state = state;
	}

	@Override
	public final void run() {
		BookAdapter bookAdapter = parent.fragment.bookAdapter;
		String id = this.id;
		int state = this.state;
		ImageView iconView = (ImageView) bookAdapter.fragment.gridView.findViewWithTag(id + "01");
		if (iconView != null) {
			if (state == 1) {
				iconView.setImageResource(R.drawable.iv_pause);
			} else if (state == 0) {
				iconView.setImageResource(R.drawable.iv_download);
			}
		}
		// The state is stored even when the icon is off screen, for the row to show it later.
		bookAdapter.updateDownloadState(id, state);
	}
}
