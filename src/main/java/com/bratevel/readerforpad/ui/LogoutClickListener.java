/*
 * Logs the user out by saving a null user, then asks the host activity to dismiss the personal
 * center.
 */
package com.bratevel.readerforpad.ui;

import android.view.View;

import com.bratevel.common.util.UserInfo;

final class LogoutClickListener implements View.OnClickListener {
	final PersonalCenterFragment personalCenter;
	
	LogoutClickListener(PersonalCenterFragment personalCenter) {
		this.personalCenter = personalCenter;
	}

	@Override
	public final void onClick(View view) {
		UserInfo.saveUser(personalCenter.activity, null);
		personalCenter.hostActivity.onDismiss();
	}

}
