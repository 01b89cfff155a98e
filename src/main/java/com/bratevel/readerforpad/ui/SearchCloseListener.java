/*
 * Handles a back request from the search page by closing it in the main tab fragment and hiding
 * the soft keyboard.
 */
package com.bratevel.readerforpad.ui;

import com.bratevel.common.util.KeyboardUtils;

/** 搜索关闭事件 **/
final class SearchCloseListener implements SearchCallback {
	SearchCloseListener(MainTabFragment father) {
		this.father = father;
	}

	final MainTabFragment father;

	@Override
	public final void onSearchBack() {
		father.closeSearch();
		KeyboardUtils.hideKeyboard(father.activity);
	}
}
