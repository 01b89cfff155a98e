/*
 * Animation listener for the VIP activity whose three callbacks are all empty, so attaching it
 * adds no behavior beyond holding a reference to the activity.
 */
package com.bratevel.readerforpad.activity;

import android.view.animation.Animation;

final class VipEmptyAnimationListener implements Animation.AnimationListener {
	final VipActivity activity;

	VipEmptyAnimationListener(VipActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
	}
}
