/*
 * Sets the VIP activity's isClosing flag while its exit animation plays and clears it at the end,
 * just before finishing the activity.
 */
package com.bratevel.readerforpad.activity;

import android.view.animation.Animation;

final class VipExitAnimationListener implements Animation.AnimationListener {
	final VipActivity activity;

	VipExitAnimationListener(VipActivity activity) {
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
	}
}
