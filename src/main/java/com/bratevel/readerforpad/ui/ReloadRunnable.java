/*
 * When run, shows the owner fragment's dialog anchored at its list view.
 */
package com.bratevel.readerforpad.ui;

final class ReloadRunnable implements Runnable {
	final ArticleListFragment owner;

	ReloadRunnable(ArticleListFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.dialog.showAt(owner.listView);
	}
}
