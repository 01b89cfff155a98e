/*
 * Loads a magazine's issue details in the background and binds them to the activity. With reload
 * set, it then starts two grid loads: mode 0 keyed by the magazine id and mode 1 keyed by the
 * issue's brand id.
 */
package com.bratevel.readerforpad.activity;

import android.os.AsyncTask;

import com.bratevel.common.bean.MagazineSubBean;
import com.bratevel.common.bean.MagazineWrapper;
import com.bratevel.common.util.ToastUtils;

final class MagazineInfoLoadTask extends AsyncTask {
	final NewMagzineDetailActivity2 activity;
	final String magazineId;
	final boolean reload;

	MagazineInfoLoadTask(NewMagzineDetailActivity2 activity, String magazineId,boolean reload) {
		this.activity = activity;
		this.magazineId = magazineId;
		this.reload = reload;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return activity.cacheManager.getMagazineIssues(this.magazineId);
	}

	@Override
	protected final void onPostExecute(Object result) {
		MagazineWrapper bean=(MagazineWrapper) result;
		super.onPostExecute(bean);
		activity.helper.dismissSafely();
		// A cancelled task only dismisses the helper.
		if(!isCancelled()){
			if(bean!=null&&bean.status==1){
				MagazineSubBean info=bean.magazine;
				activity.bindMagazineDetail(info);
				if(reload){
					activity.toggleFollow(0,magazineId);
					activity.toggleFollow(1,info.brandId);
				}else{
					activity.helper.dismissSafely();
				}
			}else{
				// Status 0 shows the server message; a null result or any other status shows
				// nothing.
				if(bean!=null&&bean.status==0){
					ToastUtils.showMessage(bean.message, activity.activity);
				}
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

}
