/*
 * Fetches the categories with getCategories(0) in the background. On a non-cancelled result with
 * entries, it stores the result on the fragment, assigns icons, prepends the home entry, fills the
 * menu and starts a type 0 grid load for home ("0", page 0). onPreExecute schedules the loading
 * popup to appear 100 ms later.
 */
package com.bratevel.readerforpad.ui;

import android.os.AsyncTask;

import com.bratevel.common.bean.ChannelBean;

final class MagazineIndexTask extends AsyncTask {
	final MagazineFragment fragment;

	MagazineIndexTask(MagazineFragment magazineFragment) {
		this.fragment = magazineFragment;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return this.fragment.dataService.getCategories(0);
	}

	@Override
	protected final void onPostExecute(Object result) {
		ChannelBean mResult = (ChannelBean) result;
		super.onPostExecute(mResult);
		if (!isCancelled()) {
			this.fragment.indexData = mResult;
			if (this.fragment.indexData != null
					&& this.fragment.indexData.entries != null) {
				this.fragment.assignMenuIcons(this.fragment.indexData.entries);
				this.fragment.setMenuList(MagazineFragment.addIndexEntry(
						this.fragment, this.fragment.indexData).entries);
				this.fragment.loadData(0, "0", 0);
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		this.fragment.rootView.postDelayed(this.fragment.showLoadingRunnable, 100L);
	}
}
