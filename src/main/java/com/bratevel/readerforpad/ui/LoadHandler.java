/*
 * Rebuilds the owning ArticleListFragment's pages when a message arrives, binds them to its list
 * view and closes the loading dialog. When the fragment has no activity or no sections, only the
 * dialog is closed.
 */
package com.bratevel.readerforpad.ui;

import android.os.Handler;
import android.os.Message;

final class LoadHandler extends Handler {

	final ArticleListFragment owner;

	LoadHandler(ArticleListFragment articlelistfragment) {
		owner = articlelistfragment;
	}

	@Override
	public void handleMessage(Message message) {
		if (owner.activity == null || owner.sections == null) {
			owner.dialog.dismissSafely();
		} else {
			// While loading is set the existing pages are relaid out; otherwise fresh pages are
			// built from sections.
			if (owner.loading) {
				owner.pages = ArticleListFragment.relayoutPages(owner,owner.pages);
			} else{
				owner.pages = ArticleListFragment.buildPages(owner,owner.sections);
			}				
			owner.listView.bindItems(owner.pages, owner.listener);
			// Drops any pending updateRunnable so it does not run after this bind.
			owner.listView.removeCallbacks(owner.updateRunnable);
			owner.dialog.dismissSafely();
		}
	}
}
