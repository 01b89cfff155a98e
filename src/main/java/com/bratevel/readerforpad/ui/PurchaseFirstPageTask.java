/*
 * Fetches the first page of purchased items through owner.dataManager with forceRefresh true while
 * owner's loading popup shows. A status of 1 stores the feed as owner.purchasedList, whose nextUrl
 * later drives paging, and replaces the adapter's items; otherwise the feed's error, or a network
 * error for a null feed, is shown as a toast.
 */
package com.bratevel.readerforpad.ui;

import android.os.AsyncTask;

import com.bratevel.common.bean.FeedBean;
import com.bratevel.common.util.ToastUtils;
import com.bratevel.padfordooland.reader.R;

final class PurchaseFirstPageTask extends AsyncTask {
	final String query;
	final PurchasedFragment owner;
	final boolean forceRefresh;

	PurchaseFirstPageTask(PurchasedFragment owner, String query) {
		super();

		this.owner = owner;
		this.query = query;
		this.forceRefresh = true;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return owner.dataManager.getAccountInfo(query, forceRefresh);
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
				owner.purchasedList = feed;
				owner.adapter.setItems(feed.items);
			} else {
				ToastUtils.showMessage(feed.error, owner.activity);
			}
		} else {
			ToastUtils.showMessage(owner.getString(R.string.net_error), owner.activity);
		}
		owner.loadingHelper.dismissSafely();
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		owner.loadingHelper.showAt(owner.rootView);
	}
}
