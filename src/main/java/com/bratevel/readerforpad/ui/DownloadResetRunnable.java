/*
 * After a download error, sets the item's stored download state back to 0 and shows the download
 * icon again on the item's icon view.
 */
package com.bratevel.readerforpad.ui;

import android.widget.ImageView;

import com.bratevel.padfordooland.reader.R;

final class DownloadResetRunnable implements Runnable {
	
	final DownloadListener parent;
	final String id;

	DownloadResetRunnable(DownloadListener parent, String id) {
		this.parent = parent;
		this.id = id;
	}

	@Override
	public final void run() {
		BookAdapter bookAdapter = parent.fragment.bookAdapter;
		String id = this.id;
		// The icon is found by the download id plus "01", the same tag the other download
		// runnables use for the icon.
		ImageView iconView = (ImageView) bookAdapter.fragment.gridView.findViewWithTag(id + "01");
		bookAdapter.updateDownloadState(id, 0);
		// The icon is skipped when its view is not on screen.
		if (iconView != null) {
			iconView.setImageResource(R.drawable.iv_download);
		}
	}
}
