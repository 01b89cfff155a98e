/*
 * Opens the settings screen from the personal center's settings icon. It starts the screen through
 * the activity captured in the fragment's onCreate.
 */
package com.bratevel.readerforpad.ui;

import android.content.Intent;
import android.view.View;

import com.bratevel.readerforpad.activity.SettingActivity;

final class SettingClickListener implements View.OnClickListener {
	final PersonalCenterFragment personalCenter;
	SettingClickListener(PersonalCenterFragment personalCenter) {
		this.personalCenter = personalCenter;
	}

	@Override
	public final void onClick(View view) {
		personalCenter.activity.startActivity(new Intent(personalCenter.activity, SettingActivity.class));
	}

}
