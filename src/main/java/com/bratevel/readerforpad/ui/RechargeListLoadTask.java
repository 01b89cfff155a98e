/*
 * Fetches the recharge list for one user id in the background and, unless cancelled, either fills
 * the fragment's adapter or shows a message.
 */
package com.bratevel.readerforpad.ui;

import android.os.AsyncTask;

import com.bratevel.common.bean.PageList;
import com.bratevel.common.util.ToastUtils;

/**
 * 加载充值列表信息
 */
final class RechargeListLoadTask extends AsyncTask{

	final RechargeListFragment owner;

	final String userId;

	RechargeListLoadTask(RechargeListFragment rechargelistfragment, String uid) {
		owner = rechargelistfragment;
		userId = uid;
	}

	@Override
	protected Object doInBackground(Object aobj[]) {
		// Runs off the main thread through the fragment's ApiClient.
		return owner.dataSource.recharge(userId);
	}

	@Override
	protected void onPostExecute(Object obj) {
		PageList list = (PageList) obj;
		super.onPostExecute(list);
		if (!isCancelled()) {
			// A total of exactly 1 is treated as success and its items are shown; any other total
			// shows nextPage as a toast.
			if (list.total == 1) {
				owner.adapter.setItems(list.items);
			} else {
				ToastUtils.showMessage(list.nextPage, owner.activity);
			}
		}
	}
	
}
