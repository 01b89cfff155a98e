/*
 * Sends an unfollow request in the background with toggleFavorite(..., 2). When the result's code
 * is 1, it removes the row's item from the adapter's list and refreshes the list. Any other code
 * shows the returned message as a toast, and a null result does nothing.
 */
package com.bratevel.readerforpad.ui;

import android.os.AsyncTask;

import com.bratevel.common.bean.ErrorBean;
import com.bratevel.common.util.ToastUtils;

final class UnfollowTask extends AsyncTask {
	final FollowFragment fragment;
	final String brandId;
	final String magazineId;
	final int itemIndex;
	final Object item;

	UnfollowTask(FollowFragment followFragment, String brandId, String magazineId, int itemIndex) {
		this.fragment = followFragment;
		this.brandId = brandId;
		this.magazineId = magazineId;
		this.itemIndex = itemIndex;
		// The entry is read here, on the thread that builds the task, so itemIndex must be a valid
		// position in the adapter's current list.
		this.item = followFragment.adapter.getItems().get(itemIndex);
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return this.fragment.repository.toggleFavorite(this.brandId, this.magazineId, 2);
	}

	@Override
	protected final void onPostExecute(Object result) {
		ErrorBean mResult = (ErrorBean) result;
		super.onPostExecute(mResult);
		if (mResult != null) {
			if (mResult.code == 1) {
				// Removal uses the item captured when the task was created, so later shifts in the
				// list do not matter.
				this.fragment.adapter.getItems().remove(this.item);
				this.fragment.adapter.notifyDataSetChanged();
				return;
			}
			ToastUtils.showMessage(mResult.message, this.fragment.activity);
		}
	}
}
