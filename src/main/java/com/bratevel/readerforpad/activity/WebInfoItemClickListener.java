/*
 * Click handler for a related-book cell: it opens the detail page for the captured item's bookId,
 * using the book detail activity's activity field as Navigator's context.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;

import com.bratevel.common.bean.BookItem;
import com.bratevel.common.util.Navigator;

final class WebInfoItemClickListener implements View.OnClickListener {


	final WebInfoAdapter adapter;
	final BookItem item;
	WebInfoItemClickListener(WebInfoAdapter adapter, BookItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		Navigator.openBookDetail(adapter.activity.activity,item.bookId);
	}

}
