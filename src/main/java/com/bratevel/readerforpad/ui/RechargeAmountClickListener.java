/*
 * One click handler shared by the six preset amount buttons of RechargeNumberFragment. It picks
 * the fragment method from the clicked view's id, so each button needs one of the six ids; clicks
 * from any other id are ignored.
 */
package com.bratevel.readerforpad.ui;

import android.view.View;

import com.bratevel.common.util.Logger;
import com.bratevel.padfordooland.reader.R;

final class RechargeAmountClickListener implements View.OnClickListener  {

	final RechargeNumberFragment fragment;

	RechargeAmountClickListener(RechargeNumberFragment rechargenumberfragment) {
		fragment = rechargenumberfragment;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.recharge_value50:
			// Only the 50 button logs its press here; the 100 path logs inside the fragment.
			Logger.info("onClick", "do 50 is press");
			fragment.recharge50();
			break;
		case R.id.recharge_value100:
			fragment.recharge100();
			break;
		case R.id.recharge_value200:
			fragment.recharge200();
			break;
		case R.id.recharge_value500:
			fragment.recharge500();
			break;
		case R.id.recharge_value1000:
			fragment.recharge1000();
			break;
		case R.id.recharge_value2000:
			fragment.recharge2000();
			break;
		default:
			break;
		}
	}
}
