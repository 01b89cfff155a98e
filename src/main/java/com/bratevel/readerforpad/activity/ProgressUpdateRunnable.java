/*
 * Applies one progress value to the local folder grid on the activity's handler and finds views by
 * tag. The URL alone tags the progress view, the URL plus "01" tags the icon and the URL plus "02"
 * tags the status text.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratevel.readerforpad.view.TextProgressView;

final class ProgressUpdateRunnable implements Runnable {
	final LocalDownloadListener parent;
	final int progress;
	final String url;

	ProgressUpdateRunnable(LocalDownloadListener parent, int progress, String url) {
		this.parent = parent;
		this.progress = progress;
		this.url = url;
	}

	@Override
	public final void run() {
		LocalFileAdapter adapter = parent.activity.adapter;
		int progress = this.progress;
		String url = this.url;
		TextProgressView view = (TextProgressView) adapter.activity.gridView.findViewWithTag(url);
		if (view != null) {
			view.setProgress(progress);
			// At 100 or above the cell takes the downloaded look and the item's readCount becomes
			// 2, so later binds and clicks treat it as ready to open. If the progress view is off
			// screen, none of this runs.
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
				adapter.updateItemState(url, 2);
			}
		}
	}
}
