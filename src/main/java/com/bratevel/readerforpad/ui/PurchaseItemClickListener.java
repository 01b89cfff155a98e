/*
 * Opens the detail screen for one purchased item: a "mag" title opens magazine detail with
 * getNote(), a "book" title opens book detail with getCover(), and any other title does nothing.
 */
package com.bratevel.readerforpad.ui;

import android.view.View;

import com.bratevel.common.bean.SubscriptionBean;
import com.bratevel.common.util.Navigator;

final class PurchaseItemClickListener implements View.OnClickListener {
	final PurchaseAdapter adapter;
	final SubscriptionBean item;

	PurchaseItemClickListener(PurchaseAdapter adapter, SubscriptionBean item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		if ("mag".equals(item.getTitle())) {
			Navigator.openMagDetail(adapter.owner.activity, item.getNote());
		} else if ("book".equals(item.getTitle())) {
			Navigator.openBookDetail(adapter.owner.activity, item.getCover());
		}
	}
}
