/*
 * Fetches the online magazine list page for magId and posts it to the activity's handler as a
 * message.
 */
package com.bratevel.readerforpad.activity;

import android.os.Message;

import com.bratevel.common.bean.ListPageBean;

final class MagazineInfoPostRunnable implements Runnable {

	final NewMagzineDetailActivity2 activity;

	MagazineInfoPostRunnable(NewMagzineDetailActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		ListPageBean bean=activity.cacheManager.getMagazineOnline(activity.magId);
		Message msg=activity.handler.obtainMessage();
		msg.obj=bean;
		// what is -1 for a null bean, page 0 or an empty item list, and 0 otherwise. The bean is
		// attached in both cases.
		msg.what=(bean == null || bean.page==0 || bean.items==null || bean.items.size()==0)?-1:0;
		msg.sendToTarget();
	}

}
