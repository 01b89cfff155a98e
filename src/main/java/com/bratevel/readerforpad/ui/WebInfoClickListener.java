/*
 * Opens the detail screen for a tapped grid cell's book. It uses the host fragment's activity and
 * the book id captured when the cell was bound.
 */
package com.bratevel.readerforpad.ui;

import android.view.View;

import com.bratevel.common.bean.BookItem;
import com.bratevel.common.util.Navigator;

final class WebInfoClickListener implements View.OnClickListener {
	final BookItem item;

	final WebInfoAdapter adapter;

	WebInfoClickListener(WebInfoAdapter adapter, BookItem item) {
		this.adapter = adapter;
		this.item = item;
	}
 
	@Override
	public final void onClick(View view) {
		Navigator.openBookDetail(adapter.host.activity, item.bookId);

	}
}
