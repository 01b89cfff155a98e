/*
 * Marks the settings activity as closing while its exit animation runs, then finishes it with the
 * fade_no and fade_out transition.
 */
package com.bratevel.readerforpad.activity;

import android.view.animation.Animation;

import com.bratevel.padfordooland.reader.R;

final class SettingExitAnimationListener implements Animation.AnimationListener {
	final SettingActivity activity;

	SettingExitAnimationListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		this.activity.isClosing = true;
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.activity.isClosing = false;
		this.activity.finish();
		// overridePendingTransition has to come right after finish to change the closing
		// transition.
		this.activity.overridePendingTransition(R.anim.fade_no, R.anim.fade_out);
	}
}
