/*
 * Runs a card activation request through owner's api off the main thread, then reports the outcome
 * by toast on the main thread; a code of 1 also clears the serial and password fields.
 */
package com.bratevel.readerforpad.ui;

import android.os.AsyncTask;

import com.bratevel.common.bean.ErrorBean;
import com.bratevel.common.util.ToastUtils;

final class CardActivateTask extends AsyncTask {
	final RechargeFragment owner;
	final String sn;
	final String password;
	final String extra;
	final int type;

	CardActivateTask(RechargeFragment owner, String sn, String password, String extra) {
		super();
		this.owner = owner;
		this.sn = sn;
		this.password = password;
		this.extra = extra;
		// type is fixed at 0 for every task built by this constructor.
		this.type = 0;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return owner.api.becomeVip(sn, password, extra, type);
	}

	@Override
	protected final void onPostExecute(Object o) {
		ErrorBean result = (ErrorBean) o;
		super.onPostExecute(result);

		// A task cancelled by a newer click leaves the toast and fields to the newer task.
		if (isCancelled()) {
			return;
		}

		if (result != null) {
			if (result.code == 1) {
				ToastUtils.showMessage("卡激活成功", owner.activity);
				owner.snEdit.setText("");
				owner.pwdEdit.setText("");
			} else {
				ToastUtils.showMessage(result.message, owner.activity);
			}
		}
	}

}
