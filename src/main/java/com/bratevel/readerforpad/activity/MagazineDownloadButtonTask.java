/*
 * Buys a magazine issue with a card on a background thread, passing userId, magId and the given
 * magazine id to cacheManager. On code 1 the buy text becomes a download button. Other codes show
 * the server message, and a null result does nothing.
 */
package com.bratevel.readerforpad.activity;

import android.os.AsyncTask;

import com.bratevel.common.bean.ErrorBean;
import com.bratevel.common.util.ToastUtils;
import com.bratevel.padfordooland.reader.R;

final class MagazineDownloadButtonTask extends AsyncTask {

	final NewMagzineDetailActivity2 activity;
	final String magazineId;
	MagazineDownloadButtonTask(NewMagzineDetailActivity2 activity,
			String magazineId) {
		this.activity = activity;
		this.magazineId = magazineId;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return activity.cacheManager.buyMagazineByCard(activity.userId, activity.magId, magazineId);
	}

	@Override
	protected final void onPostExecute(Object result) {
		ErrorBean bean=(ErrorBean) result;
		super.onPostExecute(bean);
		if(bean!=null){
			if(bean.code==1){
				activity.buyText.setText(activity.getResources().getString(
						R.string.download_reader));
				android.graphics.drawable.Drawable drawable = activity
						.getResources().getDrawable(R.drawable.button_download);
				activity.buyText.setCompoundDrawablesWithIntrinsicBounds(
						drawable, null, null, null);
				// The new listener reads magazineInfo at click time, not the magazineId this task
				// was built with.
				activity.buyText.setOnClickListener(new MagazineDownloadButtonClickListener(this));
			}else{
				ToastUtils.showMessage(bean.message, activity.activity);
			}
		}
	}

}
