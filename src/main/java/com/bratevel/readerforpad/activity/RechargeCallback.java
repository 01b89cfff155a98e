/*
 * Implements RechargeListener for RechargeActivity; it only holds the activity and adds no
 * behaviour of its own.
 */
package com.bratevel.readerforpad.activity;

import com.bratevel.readerforpad.ui.RechargeListener;

final class RechargeCallback implements RechargeListener{
	final RechargeActivity activity;

    RechargeCallback(RechargeActivity activity) {
	this.activity = activity;
    }
}
