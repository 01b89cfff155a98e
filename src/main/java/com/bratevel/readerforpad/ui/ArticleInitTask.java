/*
 * Loads the category channel in the background and, on the UI thread, stores it in the fragment,
 * sets cover icons, fills the category list and starts the first book load.
 */
package com.bratevel.readerforpad.ui;

import android.os.AsyncTask;

import com.bratevel.common.bean.ChannelBean;

final class ArticleInitTask extends AsyncTask {
	 
	ArticleInitTask(MagazineMainFragment outer) {
		this.outer = outer;
	}

	final MagazineMainFragment outer;

	@Override
	protected final Object doInBackground(Object[] params) {
		return outer.dataManager.getCategories(1);
	}

	@Override
	protected final void onPostExecute(Object result) {
		ChannelBean channelBean = (ChannelBean) result;
		super.onPostExecute(channelBean);
		if (!isCancelled()) {
			outer.data = channelBean;
			if (outer.data != null && outer.data.entries != null) {
				// Set pictures
				outer.assignCoverIcons(outer.data.entries);

				// Show category list
				outer.setListData(MagazineMainFragment.addIndexChannel(outer, outer.data).entries);

				// Load the initial book list
				outer.loadBooks(0, "0", 0);

			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// Delay to show laoader
		outer.contentView.postDelayed(outer.refreshRunnable, 100);
	}
}
