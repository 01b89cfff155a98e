/*
 * Loads the overdue magazine list for one url through activity.cacheManager in the background,
 * then hands its entries to the grid adapter on the UI thread.
 */
package com.bratevel.readerforpad.activity;

import android.os.AsyncTask;

import com.bratevel.common.bean.FollowListBean;

final class OverdueLoadTask extends AsyncTask {
	final OverdueMagazineActivity activity;
	final String url;

	OverdueLoadTask(OverdueMagazineActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	protected Object doInBackground(Object params[]) {
		return activity.cacheManager.getOverdueMagazines(url);
	}

	@Override
	protected void onPostExecute(Object obj) {
		FollowListBean listBean = (FollowListBean) obj;
		super.onPostExecute(listBean);
		// A null result keeps the old grid items but still clears the loading view.
		if (!isCancelled()) {
			activity.magInfo = listBean;
			if (activity.magInfo != null) {
				activity.adapter.setItems(activity.magInfo.entries);
			}
			activity.mainView.removeCallbacks(activity.refreshRunnable);
			activity.helper.dismissSafely();
		}
	}

	@Override
	protected void onPreExecute() {
		// The loading view appears only if loading takes longer than 100 ms, since onPostExecute
		// removes the pending runnable before dismissing the helper.
		activity.mainView.postDelayed(activity.refreshRunnable, 100L);
		super.onPreExecute();
	}
}
