package com.bratevel.readerforpad.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratevel.readerforpad.view.TextProgressView;

/**
 * Updates the progress view tagged with the download id; once that row is off screen it only
 * records a finished download.
 */
final class DownloadProgressRunnable implements Runnable {
	
	final DownloadListener dlListener;
	final int progress;
	final String id;

	DownloadProgressRunnable(DownloadListener dlListener, int progress, String id) {
		this.dlListener = dlListener;
		this.progress = progress;
		this.id = id;
	}

	@Override
	public final void run() {// 进度视图以id为tag，图标为id+01，文字为id+02
		BookAdapter bookAdapter = dlListener.fragment.bookAdapter;
		int progress = this.progress;
		String id = this.id;
		String progressId = id;
		TextProgressView progressView = (TextProgressView) bookAdapter.fragment.gridView.findViewWithTag(progressId);
		if (progressView != null) {
			progressView.setProgress(progress);
			// At 100 or more the progress bar and icon hide, the subtitle shows the ready-to-read
			// text, and state 2 is recorded.
			if (progress >= 100) {
				progressView.setVisibility(View.GONE);
				ImageView iconView = (ImageView) bookAdapter.fragment.gridView.findViewWithTag(id + "01");
				if (iconView != null) {
					iconView.setVisibility(View.GONE);
				}
				
				TextView subTitleView = (TextView) bookAdapter.fragment.gridView.findViewWithTag(id + "02");
				if (subTitleView != null) {
					subTitleView.setText("点击开始阅读");//设置杂志的文本为完成
					subTitleView.setVisibility(View.VISIBLE);
				}
				
			}
		}
		// State 2 is recorded whether or not the row is on screen.
		if (progress >= 100) {
			bookAdapter.updateDownloadState(id, 2);
		}
	}
}
