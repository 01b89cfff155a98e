/*
 * Sets a grid item's progress view from SizeUtil.percent, computed over the file size for the
 * book's thumb URL and the book's timestamp value. The same percentage is also stored in the
 * adapter's shared lastPosition.
 */
package com.bratevel.readerforpad.ui;

import com.bratevel.common.bean.ArticleDetailBean;
import com.bratevel.common.util.Logger;
import com.bratevel.common.util.SizeUtil;

final class PositionRunnable implements Runnable {
	final BookAdapter owner;
	final ArticleDetailBean book;
	final int position;
	final GridItemHolder holder;

	PositionRunnable(BookAdapter owner, ArticleDetailBean book, int position, GridItemHolder holder) {
		this.owner = owner;
		this.book = book;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public final void run() {
		// The size is read when the runnable runs, not when it is posted.
		long contentLenth = SizeUtil.getFileSize(book.getThumbUrl());
		owner.lastPosition = SizeUtil.percent(contentLenth, book.getTimestamp());
		Logger.warn("mg", "postDelayed  position:" + position + "==>" + owner.lastPosition);
		holder.progressView.setProgress(owner.lastPosition);
	}
}
