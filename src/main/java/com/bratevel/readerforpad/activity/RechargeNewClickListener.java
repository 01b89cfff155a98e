/*
 * Handles clicks in RechargeActivityNew: the background view and the back text both start the
 * animated exit, and other ids do nothing. The byte argument of the package constructor is not
 * used and only forwards to the private one.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;

import com.bratevel.padfordooland.reader.R;

final class RechargeNewClickListener implements View.OnClickListener {
    final RechargeActivityNew activity;

    private RechargeNewClickListener(RechargeActivityNew activity) {
    	this.activity = activity;
    }

    RechargeNewClickListener(RechargeActivityNew activity, byte unused) {
    	this(activity);
    }

    @Override
    public void onClick(View arg0) {
	switch (arg0.getId()) {
	case R.id.at_recharge_bg_view:
		activity.exitWithAnimation();
	    break;
	case R.id.at_recharge_back_tv:
		activity.exitWithAnimation();
	    break;
	default:
	    break;
	}
    }
}
