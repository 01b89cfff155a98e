/*
 * Opens the magazine detail screen for one search result when its row is tapped. Each row gets its
 * own instance bound to that row's item.
 */
package com.bratevel.readerforpad.ui;

import android.view.View;

import com.bratevel.common.bean.MagazineSubBean;
import com.bratevel.common.util.Navigator;

/**
 * 搜索结果的item点击事件，打开详情
 */
final class BookSearchClickListener implements View.OnClickListener  {

	final BookSearchAdapter adapter;
	final MagazineSubBean item;

	BookSearchClickListener(BookSearchAdapter booksearchadapter, MagazineSubBean bean) {
		adapter = booksearchadapter;
		item = bean;
	}

	@Override
	public void onClick(View view) {
		// The activity is reached through the adapter's fragment, and the item's magazineId is the
		// value passed on.
		Navigator.openMagDetail(this.adapter.fragment.activity, item.magazineId);
	}

}
