/*
 * Handles clicks on the tab indicators and search header of MainTabFragment, dispatching on view
 * id. A tab click creates the target fragment on first use and passes it to switchTab with its tab
 * number. The search icon expands the header and shows the search page, and the confirm view runs
 * a search with the edit text.
 */
package com.bratevel.readerforpad.ui;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.bratevel.common.util.KeyboardUtils;
import com.bratevel.padfordooland.reader.R;

/** 点击tab切换（顶级） **/
final class TabClickListener2 implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_tab_mag_view:
			father.switchTab(father.getMagFragment(), 1);
			break;
		case R.id.common_tab_book_view:
			if (father.bookFragment == null) {
				father.bookFragment = new MagazineMainFragment();
			}
			father.switchTab(father.bookFragment, 2);
			break;
		case R.id.common_tab_article_view:
			if (father.articleFragment == null) {
				father.articleFragment = new ArticleListFragment();
				// The article fragment gets a listener that passes the control layout's size and
				// the new visibility to its setSize.
				father.articleFragment.adapter = new ArticleVisibilityListener(father);
			}
			father.switchTab(father.articleFragment, 3);
			break;
		case R.id.common_head_search_iv:
			// When searchEnabled is false the icon click is ignored.
			if (father.searchEnabled) {
				// 展开搜索框
				father.searchEdit.setVisibility(View.VISIBLE);
				father.searchRightView.setVisibility(View.VISIBLE);
				father.searchIcon.setVisibility(View.GONE);
				// 替换显示
				SearchFragment searchFragment = father.getSearchFragment();
				FragmentTransaction tran = father.getChildFragmentManager().beginTransaction();
				// The search page goes into at_web_main_layout, a different container from the
				// tabs' at_web_main_control_rl; closeSearch removes it again.
				tran.replace(R.id.at_web_main_layout, searchFragment);
				tran.commitAllowingStateLoss();
			}
			break;
		case R.id.common_head_search_right:
			// Searches even if the page has never been shown; the fragment is only created here,
			// not added.
			if (father.searchFragment == null) {
				father.searchFragment = new SearchFragment();
				father.searchFragment.setListener(new SearchCloseListener(father));
			}
			father.searchFragment.search(father.searchEdit.getText().toString());
			KeyboardUtils.hideKeyboard(father.activity);
			break;
		default:
			break;
		}
	}
	
	TabClickListener2(MainTabFragment father){
		this.father = father;
	}
	
	final MainTabFragment father;

}
