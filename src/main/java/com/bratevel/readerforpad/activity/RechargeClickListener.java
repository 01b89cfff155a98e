/*
 * Routes clicks in RechargeActivity by view id; ids not listed do nothing. The byte argument of
 * the package constructor is not used and only forwards to the private one.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;

import com.bratevel.padfordooland.reader.R;

final class RechargeClickListener implements View.OnClickListener {
    final RechargeActivity activity;

    private RechargeClickListener(RechargeActivity activity) {
	this.activity = activity;
    }

    RechargeClickListener(RechargeActivity activity, byte unused) {
	this(activity);
    }

    @Override
    public void onClick(View arg0) {
	switch (arg0.getId()) {
	case R.id.at_recharge_bg_view:
		activity.exitWithAnimation();
	    break;
	case R.id.at_recharge_back_tv:
		// Back returns from tab 2 to the pay page; otherwise it exits when the money layout
		// already shows, or else makes the pay fragment visible.
		if (activity.currentTab == 2) {
			RechargeActivity.showPayPage(activity);
		} else if (activity.payFragment.isMoneyLayoutVisible()) {
			activity.exitWithAnimation();
		} else {
			activity.payFragment.setVisible(true);
		} 
	    break;
	case R.id.at_recharge_record_tv:
		RechargeActivity.showRecordPage(activity);
	    break;
	default:
	    break;
	}
    }
}
