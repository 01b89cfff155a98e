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
			owner.dialog.dismiss();
		} else {
			if (owner.loading) {
				owner.pages = ArticleListFragment.buildHeaderItems(owner,owner.pages);
			} else{
				owner.pages = ArticleListFragment.buildItems(owner,owner.sections);
			}				
			owner.listView.setItems(owner.pages, owner.listener);
			owner.listView.removeCallbacks(owner.sectionRunner);
			owner.dialog.dismiss();
		}
	}
}
