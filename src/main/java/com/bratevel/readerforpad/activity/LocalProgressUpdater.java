/*
 * Works out an unfinished item's progress from the size of the file at its thumbUrl, measured
 * against its timestamp value by SizeUtil.percent, and draws the result on the holder's bar.
 */
package com.bratevel.readerforpad.activity;

import com.bratevel.common.bean.ArticleDetailBean;
import com.bratevel.common.util.SizeUtil;

final class LocalProgressUpdater implements Runnable {
	final LocalFileAdapter adapter;
	final ArticleDetailBean item;
	final LocalViewHolder holder;

	LocalProgressUpdater(LocalFileAdapter adapter, ArticleDetailBean item, LocalViewHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public final void run() {
		long fileCum = SizeUtil.getFileSize(this.item.getThumbUrl());
		// The result is also stored in the adapter's shared progressPercent field.
		this.adapter.progressPercent = SizeUtil.percent(fileCum, this.item.getTimestamp());
		this.holder.progressView.setProgress(this.adapter.progressPercent);
	}
}
