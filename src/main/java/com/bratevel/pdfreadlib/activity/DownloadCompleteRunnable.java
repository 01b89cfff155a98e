/*
 * Runs when a page download finishes. It logs the file path and page name, then reloads the
 * downloaded page by its index in the activity's page view.
 */
package com.bratevel.pdfreadlib.activity;

import android.util.Log;

final class DownloadCompleteRunnable implements Runnable {
	final OnlineReaderActivity activity;
	final String filePath;
	final String pageName;
	final int pageIndex;

	DownloadCompleteRunnable(OnlineReaderActivity activity2, String filePath,
			String page, int pageIndex) {
		this.activity = activity2;
		this.filePath = filePath;
		this.pageName = page;
		this.pageIndex = pageIndex;
	}

	@Override
	public final void run() {
		Log.e("mg", "downPicComplete  filePath: " + this.filePath + "  page:"
				+ this.pageName);
		// Only pageIndex drives the reload; filePath and pageName are used just for the log line
		// above.
		activity.pageView.loadPageAt(this.pageIndex);
	}
}
