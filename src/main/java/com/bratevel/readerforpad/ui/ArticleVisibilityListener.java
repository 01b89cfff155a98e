/*
 * Forwards article visibility changes to the article list fragment, along with the current width
 * and height of the tab content area.
 */
package com.bratevel.readerforpad.ui;

final class ArticleVisibilityListener implements VisibilityListener {
	ArticleVisibilityListener(MainTabFragment father){
		this.father = father;
	}
	
	final MainTabFragment father;
	@Override
	public final void onVisibilityChanged(boolean visible) {
		father.articleFragment.setSize(father.controlLayout.getWidth(), father.controlLayout.getHeight(), visible);
	}

}
