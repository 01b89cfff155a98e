/*
 * Fetches book entries for the magazine grid in the background. Mode 0 loads a fresh list for a
 * key and value, and mode 1 fetches entries by key that are appended to the grid. When it
 * finishes, unless it was cancelled, it replaces or extends the grid and sets load-more from the
 * next URL. It then drops the pending loader callback and dismisses the loader.
 */
package com.bratevel.readerforpad.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.bratevel.common.bean.FollowListBean;

final class ArticleLoadTask extends AsyncTask {
	final String key;
	final int mode;
	final int value;
	 
	ArticleLoadTask(MagazineMainFragment outer, int mode, String key, int value) {
		this.outer = outer;
		this.mode = mode;
		this.key = key;
		this.value = value;
	}

	final MagazineMainFragment outer;

	@Override
	protected final Object doInBackground(Object[] params) {
		FollowListBean followlist = null;
		// Any mode other than 0 or 1 returns null, and onPostExecute then only clears the loader.
		switch (mode) {
		case 0:
			followlist = outer.dataManager.getBookList(key, value);
			break;
		case 1:
			followlist = outer.dataManager.getInfoEntry(key);
			break;
		}
		return followlist;
	}

	@Override
	protected final void onPostExecute(Object result) {
		FollowListBean followlist = (FollowListBean) result;
		super.onPostExecute(followlist);
		if (!isCancelled()) {
			switch (mode) {
			case 0:
				outer.selected = followlist;
				if (outer.selected != null && outer.selected.entries != null) {
					outer.setGridData(outer.selected.entries);
					outer.gridView.setLoadMoreEnabled(!TextUtils.isEmpty(outer.selected.nextUrl));
				} else {
					outer.setGridData(null);
				}
				break;
			case 1:
				if (followlist != null) {
					if (followlist.status == 1 && followlist.entries != null) {
						outer.gridAdapter.addItems(followlist.entries);
					}
					// The next URL is copied even when status is not 1, so load-more always
					// follows what the latest response reports.
					outer.selected.nextUrl = followlist.nextUrl;
					outer.gridView.setLoadMoreEnabled(!TextUtils.isEmpty(outer.selected.nextUrl));
				}
				break;
			}
			outer.contentView.removeCallbacks(outer.refreshRunnable);
			outer.loader.dismissSafely();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
