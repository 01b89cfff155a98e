/*
 * When run, passes the index stored at construction to the group's
 * pageChangeListener.onIndexSelected, exactly as GroupIndexRunnable does.
 */
package com.bratevel.article.view;

final class GroupPageRunnable implements Runnable {

	final ArticleWebViewGroup group;

	final int index;

	GroupPageRunnable(ArticleWebViewGroup group,int i) {
		this.group = group;
		index=i;
	}

	@Override
	public final void run() {
		group.pageChangeListener.onIndexSelected(index);
	}

}
