/*
 * Pages the purchased grid and tracks scroll state for PurchaseAdapter.
 */
package com.bratevel.readerforpad.ui;

import android.text.TextUtils;

import com.bratevel.common.util.Logger;
import com.bratevel.readerforpad.view.LoadMoreListener;

final class PurchaseLoadMoreListener implements LoadMoreListener {
	final PurchasedFragment owner;

	PurchaseLoadMoreListener(PurchasedFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onLoadMore() {
		Logger.info("more", "load more");
		// Only loads while a first page exists and its nextUrl is non-empty.
		if (owner.purchasedList != null) {
			if (!TextUtils.isEmpty(owner.purchasedList.nextUrl)) {
				owner.loadPurchased(owner.purchasedList.nextUrl);
				Logger.info("more", "load more end");
			}
		}
	}

	@Override
	public final void onScrollStateChanged(int state) {
		// Example: moving from state 2 to 0 sets refresh, so cells redraw with covers, since
		// getView loads them only while page is 0.
		boolean refresh = state == 0 && owner.page != state;
		owner.page = state;
		if (refresh) {
			owner.adapter.notifyDataSetChanged();
		}
	}
}
