/*
 * Shows the activity's loading popup over its root layout; ArticleLoadTask posts it with a delay.
 */
package com.bratevel.article.activity;

final class ArticleRelayoutTask implements Runnable {
	final ArticleActivity owner;

	ArticleRelayoutTask(ArticleActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.pageController.showAt(owner.rootLayout);
	}
}
