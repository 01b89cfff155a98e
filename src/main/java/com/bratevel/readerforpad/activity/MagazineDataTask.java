/*
 * Background loader for the magazine detail grid, where mode picks the query. Mode 0 gets related
 * magazines for key, mode 1 overdue magazines for key, and mode 2 uses key as the next-page URL.
 * Modes 0 and 1 replace the grid contents and keep the bean in historyMag or subMag. Mode 2
 * appends items and advances subMag's paging URL.
 */
package com.bratevel.readerforpad.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.bratevel.common.bean.FollowListBean;

final class MagazineDataTask extends AsyncTask {

	final NewMagzineDetailActivity2 activity;
	final int mode;
	final String key;

	MagazineDataTask(NewMagzineDetailActivity2 activity, int mode, String key) {
		this.activity = activity;
		this.mode = mode;
		this.key = key;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		Object bean = null;
		// Any other mode leaves the result null, so onPostExecute only dismisses the helper.
		switch (mode) {
		case 0:
			bean = activity.cacheManager.getRelatedMagazines(key);
			break;
		case 1:
			bean = activity.cacheManager.getOverdueMagazines(key);
			break;
		case 2:
			bean = activity.cacheManager.getInfoEntry(key);
			break;
		}
		return bean;
	}

	@Override
	protected final void onPostExecute(Object result) {
		FollowListBean bean = (FollowListBean) result;
		super.onPostExecute(bean);
		activity.helper.dismissSafely();
		// A cancelled task still dismisses the helper but does not touch the grid or the stored
		// beans.
		if (!isCancelled()) {
			switch (mode) {
			case 0:
				activity.historyMag = bean;
				if (bean != null) {
					activity.gridAdapter.setItems(bean.entries, true);
				}
				break;
			case 1:
				activity.subMag = bean;
				if (bean != null) {
					activity.gridAdapter.setItems(bean.entries, false);
				}
				break;
			// Mode 2 needs subMag set by an earlier mode 1 load, because it writes the new next
			// URL there.
			case 2:
				if (bean != null) {
					if (bean.status == 1 && bean.entries != null) {
						activity.gridAdapter.appendItems(bean.entries);
					}
					// nextUrl is updated even when status is not 1. An empty next URL turns load
					// more off.
					activity.subMag.nextUrl = bean.nextUrl;
					activity.magGridView.setLoadMoreEnabled(!TextUtils
							.isEmpty(bean.nextUrl));
				}
				break;
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		// Paging loads skip the delayed runnable that is posted for full loads.
		if (this.mode != 2) {
			activity.rootLayout.postDelayed(new DelayedNoOpRunnable(this),
					1000L);
		}
		super.onPreExecute();
	}
}
