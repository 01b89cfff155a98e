/*
 * Opens the detail page for a grid cell's magazine, using the magazineId of the BookItem captured
 * when the cell was bound and the fragment's current activity.
 */
package com.bratevel.readerforpad.ui;

import android.view.View;

import com.bratevel.common.bean.BookItem;
import com.bratevel.common.util.Navigator;

final class WebItemClickListener implements View.OnClickListener {
	final WebGridAdapter adapter;
	final BookItem item;

	WebItemClickListener(WebGridAdapter webGridAdapter, BookItem bookItem) {
		this.adapter = webGridAdapter;
		this.item = bookItem;
	}

	@Override
	public final void onClick(View view) {
		Navigator.openMagDetail(this.adapter.fragment.activity, this.item.magazineId);
	}
}
