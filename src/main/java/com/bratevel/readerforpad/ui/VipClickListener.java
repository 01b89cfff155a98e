/*
 * Opens the VIP screen when the personal center's VIP icon is clicked, using the activity captured
 * in the fragment's onCreate.
 */
package com.bratevel.readerforpad.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bratevel.readerforpad.activity.VipActivity;

final class VipClickListener implements View.OnClickListener {
	final PersonalCenterFragment personalCenter;
	
	VipClickListener(final PersonalCenterFragment personalCenter) {
		this.personalCenter = personalCenter;
	}

	@Override
	public final void onClick(View view) {
		Activity activity = personalCenter.activity;
		activity.startActivity(new Intent(activity, VipActivity.class));
	}
}
