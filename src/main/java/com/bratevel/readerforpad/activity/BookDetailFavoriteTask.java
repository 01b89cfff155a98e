/*
 * Sends a favorite change for the user's current book on a background thread, passing position
 * through to favoriteManager, and reports the outcome in onPostExecute.
 */
package com.bratevel.readerforpad.activity;

import android.os.AsyncTask;

import com.bratevel.common.bean.ErrorBean;
import com.bratevel.common.util.ToastUtils;

final class BookDetailFavoriteTask extends AsyncTask {

	final NewBookDetailActivity2 activity;
	final int position;

	BookDetailFavoriteTask(NewBookDetailActivity2 activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return activity.favoriteManager.setFavorite(activity.userId, activity.bookId,
				"book", position);
	}

	@Override
	protected final void onPostExecute(Object result) {
		ErrorBean bean=(ErrorBean) result;
		super.onPostExecute(bean);
		if(bean!=null){
			if(bean.code==1){
				// The flag flips and the button is redrawn only on code 1. Other codes show the
				// server message, and a null result leaves the state unchanged.
				activity.isFavorited=!activity.isFavorited;
				activity.setFavorited(activity.isFavorited);
			}else{
				ToastUtils.showMessage(bean.message, activity.activity);
			}
		}
	}
}
