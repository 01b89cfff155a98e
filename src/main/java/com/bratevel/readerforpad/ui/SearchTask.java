/*
 * Runs a search for a keyword through owner.api while owner's loading popup shows. On a code of 1,
 * result.tags go to magazineAdapter and result.rows go to bookAdapter; other codes log and toast
 * result.detail.
 */
package com.bratevel.readerforpad.ui;

import android.os.AsyncTask;

import com.bratevel.common.bean.ResultBean;
import com.bratevel.common.util.Logger;
import com.bratevel.common.util.ToastUtils;

final class SearchTask extends AsyncTask {
	final String keyword;
	final SearchFragment owner;

	SearchTask(SearchFragment owner, String keyword) {
		super();
		this.owner = owner;
		this.keyword = keyword;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return owner.api.getOrderStatus(keyword);
	}

	@Override
	protected final void onPostExecute(Object o) {
		ResultBean result = (ResultBean) o;
		super.onPostExecute(result);

		// A cancelled task leaves the popup to the search that replaced it.
		if (isCancelled()) {
			return;
		}

		owner.progress.dismissSafely();
		if (result != null) {
			if (result.code == 1) {
				owner.magazineAdapter.setItems(result.tags);
				owner.bookAdapter.setItems(result.rows);
			} else {
				Logger.info("search", result.detail);
				ToastUtils.showMessage(result.detail, owner.activity);
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		owner.progress.showAt(owner.rootView);
	}
}
