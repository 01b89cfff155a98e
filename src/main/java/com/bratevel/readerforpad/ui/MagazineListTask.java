/*
 * Fetches the header items with getAds in the background. Unless cancelled, it stores the list on
 * the fragment and passes it to the header view, even when the list is null.
 */
package com.bratevel.readerforpad.ui;

import android.os.AsyncTask;

import java.util.List;

final class MagazineListTask extends AsyncTask {
	final MagazineFragment fragment;

	MagazineListTask(MagazineFragment magazineFragment) {
		this.fragment = magazineFragment;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return this.fragment.dataService.getAds();
	}

	@Override
	protected final void onPostExecute(Object result) {
		List list = (List) result;
		super.onPostExecute(list);
		if (!isCancelled()) {
			this.fragment.magazines = list;
			this.fragment.setHeaderItems(this.fragment.magazines);
		}
	}
}
