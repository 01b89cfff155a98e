/*
 * Shows the activity's page loader at the web view; LoadArticleTask posts it 100 ms after it
 * starts.
 */
package com.bratevel.article.activity;

final class ShowWebPageRunnable implements Runnable {
	ShowWebPageRunnable(CopyArticleWebReadActivity articleWebReadActivity) {
		this.activity = articleWebReadActivity;
	}

	@Override
	public final void run() {
		activity.pageLoader.showAt(activity.webView);
	}

	final CopyArticleWebReadActivity activity;
}
