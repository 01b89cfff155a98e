/*
 * On any editor action, whatever the actionId, runs a search with the edit text's content, hides
 * the keyboard and returns true to consume the action. It creates the search fragment if needed
 * but never adds it to the screen.
 */
package com.bratevel.readerforpad.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.bratevel.common.util.KeyboardUtils;

/** 点击确定进入listener **/
final class SearchEditorListener implements TextView.OnEditorActionListener{
	SearchEditorListener(MainTabFragment father){
		this.father = father;
	}
	
	final MainTabFragment father;
	@Override
	public final boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
		if(father.searchFragment == null){
			// 新建
			father.searchFragment = new SearchFragment();
			father.searchFragment.setListener(new SearchCloseListener(father));
		}
		// 搜索
		father.searchFragment.search(v.getText().toString());
		// 隐藏键盘
		KeyboardUtils.hideKeyboard(father.activity);
		return true;
	}
	
}
