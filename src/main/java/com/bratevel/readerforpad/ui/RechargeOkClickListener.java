/*
 * Forwards the OK button's click to RechargeNumberFragment.submitRecharge, which checks the typed
 * amount and starts the recharge.
 */
package com.bratevel.readerforpad.ui;

import android.view.View;

final class RechargeOkClickListener implements View.OnClickListener {

	final RechargeNumberFragment fragment;

	RechargeOkClickListener(RechargeNumberFragment rechargenumberfragment) {
		fragment = rechargenumberfragment;
	}

	@Override
	public void onClick(View view) {
		fragment.submitRecharge();
	}

}
