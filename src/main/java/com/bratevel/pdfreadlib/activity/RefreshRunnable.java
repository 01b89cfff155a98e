/*
 * Resets the online page view's document, keeping the current page while picking up the latest
 * page count.
 */
package com.bratevel.pdfreadlib.activity;

final class RefreshRunnable implements Runnable {
	final OnlineReaderActivity activity;

	RefreshRunnable(OnlineReaderActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public final void run() {
		activity.pageView.setDocument(activity.pageView.getCurrentPage(),
				this.activity.pageInfo.pages.size());
	}
}
