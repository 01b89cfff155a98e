/*
 * Sets up the online reader once page info is available. Any message starts document setup; the
 * message contents are not read.
 */
package com.bratevel.pdfreadlib.activity;

import android.os.Handler;
import android.os.Message;

final class LoadHandler extends Handler {
	final OnlineReaderActivity activity;

	LoadHandler(OnlineReaderActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public final void handleMessage(Message message) {
		// The page view starts at page 0 and sizes to the page count. This reads pageInfo.pages,
		// so pageInfo must already be set when the message arrives.
		activity.pageView.setDocument(0, this.activity.pageInfo.pages.size());
		activity.pageLoader.prepare(this.activity.pageInfo.pages,
				this.activity.itemId);
		activity.pageLoader.start();
	}
}
