/*
 * Updates one list item's progress bar from the size of a partly downloaded file.
 */
package com.bratevel.readerforpad.activity;

import com.bratevel.common.bean.ArticleDetailBean;
import com.bratevel.common.util.SizeUtil;

final class DownloadProgressRunnable implements Runnable {

	final BrandMagAdapter owner;
	final ArticleDetailBean info;
	final ItemHolder updater;

	DownloadProgressRunnable(BrandMagAdapter adapter, ArticleDetailBean info,
			ItemHolder updater) {
		this.owner = adapter;
		this.info = info;
		this.updater = updater;
	}

	@Override
	public final void run() {
		long totalSize = SizeUtil.getFileSize(info.getThumbUrl());
		// SizeUtil.percent turns the file size at the thumb URL path and the bean's timestamp
		// value into a percentage. It is stored in the adapter's shared position field, then
		// applied to this holder's progress view.
		owner.position = SizeUtil.percent(totalSize, info.getTimestamp());
		updater.progressView.setProgress(owner.position);
	}

}
