/*
 * Opens a product's detail page from an order's thumbnail strip. An issueType of "mag" opens the
 * magazine detail with magazineId, "book" opens the book detail with bookId, and any other value,
 * null included, does nothing.
 */
package com.bratevel.readerforpad.ui;

import android.view.View;

import com.bratevel.common.util.Navigator;

final class OrderItemClickListener implements View.OnClickListener {
	OrderItemClickListener(OrderItemImageAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}
	final OrderItemImageAdapter adapter;
	final int position;

	@Override
	public final void onClick(View v) {
		if ("mag".equals(adapter.getProduct(position).issueType)) {
			Navigator.openMagDetail(adapter.father.activity,
					adapter.getProduct(position).magazineId);
		} else if ("book".equals(adapter.getProduct(position).issueType)) {
			Navigator.openBookDetail(adapter.father.activity,
					adapter.getProduct(position).bookId);
		}
	}

}
