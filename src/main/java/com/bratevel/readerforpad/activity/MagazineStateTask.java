/*
 * Background toggle for two per-user states. Mode 0 sends a favorite change for magId with type
 * "mag", and mode 1 a follow change for subMagId; both pass index through. On code 1 the matching
 * flag, favorited or followed, flips and its button is redrawn. Other codes show the server
 * message.
 */
package com.bratevel.readerforpad.activity;

import android.os.AsyncTask;

import com.bratevel.common.bean.ErrorBean;
import com.bratevel.common.util.ToastUtils;

final class MagazineStateTask extends AsyncTask {

	final NewMagzineDetailActivity2 activity;
	final int mode;
	final int index;
	MagazineStateTask(NewMagzineDetailActivity2 activity,int mode,int index) {
		this.activity = activity;
		this.mode=mode;
		this.index=index;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		Object bean=null;
		// Any other mode returns null, so the post step does nothing.
		switch(mode){
		case 0:
			bean=activity.cacheManager.setFavorite(activity.userId, activity.magId, "mag", index);
			break;
		case 1:
			bean=activity.cacheManager.toggleFavorite(activity.userId, activity.subMagId, index);
			break;
		}
		return bean;
	}

	@Override
	protected final void onPostExecute(Object result) {
		ErrorBean bean=(ErrorBean) result;
		super.onPostExecute(bean);
		// Cancelled or null results leave both flags as they were.
		if(!isCancelled()&&bean!=null){
			switch(mode){
			case 0:
				if(bean.code==1){
					activity.favorited=!activity.favorited;
					activity.updateFavButton(activity.favorited);
				}else{
					ToastUtils.showMessage(bean.message, activity.activity);
				}
				break;
			case 1:
				if(bean.code==1){
					activity.followed=!activity.followed;
					activity.updateFollowButton(activity.followed);
				}else{
					ToastUtils.showMessage(bean.message, activity.activity);
				}
				break;
			}
		}
	}
}
