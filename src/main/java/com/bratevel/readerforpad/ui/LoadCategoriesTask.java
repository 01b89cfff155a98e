/*
 * Fetches header items from the fragment's ApiClient on a background thread and, unless cancelled,
 * stores them on the fragment and hands them to its header view.
 */
package com.bratevel.readerforpad.ui;

import android.os.AsyncTask;

import java.util.List;

/**
 * 加载表头数据
 */
final class LoadCategoriesTask extends AsyncTask {

	final MagazineMainFragment owner;

	LoadCategoriesTask(MagazineMainFragment webmainfragment) {
		owner = webmainfragment;
	}

	@Override
	protected Object doInBackground(Object aobj[]) {
		// Runs off the main thread; onDetach cancels this task before it clears dataManager.
		return owner.dataManager.getAds();
	}

	@Override
	protected void onPostExecute(Object obj) {
		List list = (List) obj;
		super.onPostExecute(list);
		// Guards against applying a result after onActivityCreated or onDetach has cancelled this
		// task.
		if (!isCancelled()) {
			owner.list = list;
			owner.setHeaderItems(owner.list);
		}
	}
}
