/*
 * Loads the user's follow list off the main thread through the repository's getSignedResult. Back
 * on the main thread, it hands the result's entries to the adapter only when the status is 1. The
 * loading popup shown in onPreExecute is dismissed after every non-cancelled result, including
 * null.
 */
package com.bratevel.readerforpad.ui;

import android.os.AsyncTask;

import com.bratevel.common.bean.FollowInfoBean;

final class FollowLoadTask extends AsyncTask {
	final FollowFragment fragment;
	final String userId;

	FollowLoadTask(FollowFragment followFragment, String userId) {
		this.fragment = followFragment;
		this.userId = userId;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return this.fragment.repository.getSignedResult(this.userId);
	}

	@Override
	protected final void onPostExecute(Object result) {
		FollowInfoBean mResult = (FollowInfoBean) result;
		super.onPostExecute(mResult);
		if (!isCancelled()) {
			if (!(mResult == null || mResult.status != 1)) {
				this.fragment.adapter.setItems(mResult.entries);
			}
			this.fragment.loadingHelper.dismissSafely();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		this.fragment.loadingHelper.showAt(this.fragment.rootView);
	}
}
