/*
 * Handles messages for NewMagzineDetailActivity2 by message.what; values other than 0 and -1 are
 * ignored.
 */
package com.bratevel.readerforpad.activity;

import android.os.Handler;
import android.os.Message;

import com.bratevel.common.bean.ListPageBean;
import com.bratevel.common.util.ToastUtils;

final class MagazineDetailHandler extends Handler {
	final NewMagzineDetailActivity2 activity;

	MagazineDetailHandler(NewMagzineDetailActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		// On 0 the message carries a ListPageBean, which is stored in CacheHolder before
		// ReaderLauncher.openOnline opens magazine magId with the flag true.
		case 0: 
			ListPageBean listPage = (ListPageBean) message.obj;
			com.bratevel.common.util.CacheHolder.setCurrentBook(listPage);
			com.bratevel.pdfreadlib.ReaderLauncher.openOnline(activity.activity, activity.magId, true);
			break;
		case -1: 
			ListPageBean listPage1 = (ListPageBean) message.obj;
			// On -1 the bean's nextUrl is shown as toast text; with no bean the fixed text "net
			// error" is shown instead.
			String alert = listPage1 != null ? listPage1.nextUrl : "net error";
			ToastUtils.showMessage(alert, activity.activity);
			break;
		}
	}
}
