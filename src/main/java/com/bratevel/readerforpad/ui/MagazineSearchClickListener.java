/*
 * Opens the book detail screen for one search result when its row is tapped. Each row gets its own
 * instance bound to that row's item.
 */
package com.bratevel.readerforpad.ui;

import android.view.View;

import com.bratevel.common.bean.BookInfo;
import com.bratevel.common.util.Navigator;

/**
 * 点击搜索结果的item，打开详情
 */
final class MagazineSearchClickListener implements View.OnClickListener{

	final MagazineSearchAdapter adapter;
	final BookInfo item;

	MagazineSearchClickListener(MagazineSearchAdapter magazinesearchadapter, BookInfo bookinfo) {
		adapter = magazinesearchadapter;
		item = bookinfo;
	}

	@Override
	public void onClick(View view) {
		// The activity is reached through the adapter's fragment, and the item's bookId is the
		// value passed on.
		Navigator.openBookDetail(this.adapter.fragment.activity, item.bookId);
	}
}
