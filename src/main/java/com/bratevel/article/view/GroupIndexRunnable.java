/*
 * Posted to report a page index later, calling the group's pageChangeListener with the index
 * captured at construction.
 */
package com.bratevel.article.view;

final class GroupIndexRunnable implements Runnable {

	final ArticleWebViewGroup group;

	final int index;

	GroupIndexRunnable(ArticleWebViewGroup group,int i) {
		this.group = group;
		index=i;
	}

	@Override
	public final void run() {
		group.pageChangeListener.onIndexSelected(index);
	}

}
