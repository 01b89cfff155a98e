/*
 * Fetches a further page of purchased items from a query URL through
 * owner.dataManager.fetchAccount while the loading popup shows.
 */
package com.bratevel.readerforpad.ui;

import android.os.AsyncTask;

import com.bratevel.common.bean.FeedBean;

final class PurchaseNextPageTask extends AsyncTask {
	final String query;
	final PurchasedFragment owner;

	PurchaseNextPageTask(PurchasedFragment owner, String query) {
		super();
		this.owner = owner;
		this.query = query;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return owner.dataManager.fetchAccount(query);
	}

	@Override
	protected final void onPostExecute(Object o) {
		FeedBean feed = (FeedBean) o;
		super.onPostExecute(feed);

		if (isCancelled()) {
			return;
		}

		if (feed != null) {
			if (feed.status == 1) {
				if (feed.items != null) {
					owner.adapter.addItems(feed.items);
				}
				// Needs owner.purchasedList set by the first page; an empty or null nextUrl stops
				// PurchaseLoadMoreListener from asking for more.
				owner.purchasedList.nextUrl = feed.nextUrl;
			}
		}
		owner.loadingHelper.dismissSafely();
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		owner.loadingHelper.showAt(owner.rootView);
	}
}
