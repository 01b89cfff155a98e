/*
 * Loads the user's recharge records through owner.api in the background; a result whose total is 1
 * fills the record adapter, and otherwise its nextPage text is shown as a toast. A null result or
 * a cancelled task changes nothing.
 */
package com.bratevel.readerforpad.ui;

import android.os.AsyncTask;

import com.bratevel.common.bean.PageList;
import com.bratevel.common.util.ToastUtils;

final class RechargeInfoTask extends AsyncTask {
	final RechargeFragment owner;
	final String sn;

	RechargeInfoTask(RechargeFragment owner, String sn) {
		super();
		this.owner = owner;
		this.sn = sn;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return owner.api.recharge(sn);
	}

	@Override
	protected final void onPostExecute(Object o) {
		PageList result = (PageList) o;
		super.onPostExecute(result);

		if (isCancelled()) {
			return;
		}

		if (result != null) {
			if (result.total == 1) {
				owner.recordAdapter.setItems(result.items);
			} else {
				ToastUtils.showMessage(result.nextPage, owner.activity);
			}
		}
	}

}
