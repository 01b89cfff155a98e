/*
 * Loads books related to a book id in the background and puts them in the activity's grid adapter,
 * showing the progress helper over contentView while it runs.
 */
package com.bratevel.readerforpad.activity;

import android.os.AsyncTask;

import com.bratevel.common.bean.FollowListBean;

final class BookDetailLoadTask extends AsyncTask {
	final NewBookDetailActivity2 activity;
	final String bookId;

	BookDetailLoadTask(NewBookDetailActivity2 activity, String bookId) {
		this.activity = activity;
		this.bookId = bookId;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return activity.favoriteManager.getRelatedBooks(this.bookId);
	}

	@Override
	protected final void onPostExecute(Object result) {
		FollowListBean bean=(FollowListBean) result;
		super.onPostExecute(bean);
		activity.sessionHelper.dismissSafely();
		// The helper is dismissed even when the task was cancelled, but a cancelled or null result
		// leaves the grid untouched.
		if(!isCancelled()){
			if(bean!=null){
				activity.gridAdapter.setItems(bean.entries);
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		activity.sessionHelper.showAt(activity.contentView);
		super.onPreExecute();
	}

}
