/*
 * Runs one grid load for MagazineFragment. Type 0 fetches a brand's magazine page and replaces the
 * grid items. Type 1 passes the given next-page URL to getInfoEntry and appends the entries it
 * returns. Both types reset load-more from the page's nextUrl, then remove the pending delayed
 * popup runnable and dismiss the popup. Any other type returns null and only does that cleanup.
 */
package com.bratevel.readerforpad.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.bratevel.common.bean.FollowListBean;

final class MagazineDataTask extends AsyncTask {
	final MagazineFragment fragment;
	final int type;
	final String brandId;
	final int page;

	MagazineDataTask(MagazineFragment magazineFragment, int type, String brandId, int page) {
		this.fragment = magazineFragment;
		this.type = type;
		this.brandId = brandId;
		this.page = page;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		Object result = null;
		switch (this.type) {
		case 0:
			result = this.fragment.dataService.getMagazineList(this.brandId,
					this.page);
			break;
		case 1:
			result = this.fragment.dataService.getInfoEntry(this.brandId);
			break;
		}
		return result;
	}

	@Override
	protected final void onPostExecute(Object result) {
		FollowListBean mResult = (FollowListBean) result;
		super.onPostExecute(mResult);
		if (!isCancelled()) {
			switch (this.type) {
			case 0:
				// The result is stored even when it is null, so a failed type 0 load also clears
				// currentPage, and later load-more callbacks in MagazineHeaderListener then do
				// nothing.
				this.fragment.currentPage = mResult;
				if (this.fragment.currentPage == null
						|| this.fragment.currentPage.entries == null) {
					this.fragment.setGridItems(null);
				} else {
					this.fragment.setGridItems(this.fragment.currentPage.entries);
					this.fragment.gridView.setLoadMoreEnabled(
							!TextUtils.isEmpty(this.fragment.currentPage.nextUrl));
				}
				break;
			case 1:
				// A null type 1 result leaves both the grid items and the load-more state
				// unchanged.
				if (mResult != null) {
					if (mResult.status == 1
							&& mResult.entries != null) {
						this.fragment.gridAdapter.addItems(mResult.entries);
					}
					// Type 1 needs currentPage set by an earlier type 0 load, else load-more is turned off.
					if (this.fragment.currentPage != null) {
						this.fragment.currentPage.nextUrl = mResult.nextUrl;
						this.fragment.gridView.setLoadMoreEnabled(
								!TextUtils.isEmpty(this.fragment.currentPage.nextUrl));
					} else {
						this.fragment.gridView.setLoadMoreEnabled(false);
					}
				}
				break;
			}
			this.fragment.rootView
					.removeCallbacks(this.fragment.showLoadingRunnable);
			this.fragment.loadingHelper.dismissSafely();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
