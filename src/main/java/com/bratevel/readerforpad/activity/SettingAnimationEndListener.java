/*
 * When the settings animation it is attached to ends, logs the end and asks SettingActivity to
 * refresh its info. Start and repeat events do nothing.
 */
package com.bratevel.readerforpad.activity;

import android.util.Log;
import android.view.animation.Animation;

final class SettingAnimationEndListener implements Animation.AnimationListener {
	final SettingActivity activity;

	SettingAnimationEndListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation arg0) {
		Log.i("anim", "anim end");
		SettingActivity.refreshInfo(this.activity);
	}
}
