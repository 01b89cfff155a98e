/*
 * Shows the web reader's loading popup over its web view group; ArticleWebLoadTask posts it with a
 * 100 ms delay and removes it when the load completes.
 */
package com.bratevel.article.activity;

final class WebViewRefreshTask implements Runnable {
	final ArticleWebReadActivity owner;

	WebViewRefreshTask(ArticleWebReadActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.pageLoader.showAt(owner.webViewGroup);
	}
}
