/*
 * Applies one download progress value to the brand magazine grid and finds the cell's views by
 * tag. The URL alone tags the progress view, the URL plus "01" tags the icon and the URL plus "02"
 * tags the status text. Nothing happens when the progress view is not on screen.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratevel.readerforpad.view.TextProgressView;

final class BrandMagProgressRunnable implements Runnable {
	final BrandMagDownloadListener parent;
	final int progress;
	final String url;

	BrandMagProgressRunnable(BrandMagDownloadListener parent, int progress, String url) {
		this.parent = parent;
		this.progress = progress;
		this.url = url;
	}

	@Override
	public final void run() {
		BrandMagAdapter adapter = parent.activity.gridAdapter;
		int progress = this.progress;
		String url = this.url;
		TextProgressView view = (TextProgressView) adapter.activity.gridView.findViewWithTag(url);
		if (view != null) {
			view.setProgress(progress);
			// At 100 or above the download counts as finished: the bar and icon are hidden, the
			// text offers to start reading and the adapter records state 2. When the cell is off
			// screen, state 2 is not recorded here.
			if (progress >= 100) {
				view.setVisibility(View.GONE);
				ImageView iView = (ImageView) adapter.activity.gridView.findViewWithTag(url + "01");
				if (null != iView) {
					iView.setVisibility(View.GONE);
				}
				TextView textView = (TextView) adapter.activity.gridView.findViewWithTag(url + "02");
				if (null != textView) {
					textView.setText("点击开始阅读");
					textView.setVisibility(View.VISIBLE);
				}
				adapter.updateProgress(url, 2);
			}
		}
	}
}
