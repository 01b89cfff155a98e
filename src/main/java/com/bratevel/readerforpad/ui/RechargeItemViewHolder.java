/*
 * Holds the four text views of one recharge row so RechargeListAdapter can rebind a recycled row
 * without looking them up again.
 */
package com.bratevel.readerforpad.ui;

import android.widget.TextView;

/** 充值记录Item View */
final class RechargeItemViewHolder {
	TextView date;
	TextView id;
	TextView status;
	TextView sum;

	RechargeItemViewHolder() {
		super();
	}
}
