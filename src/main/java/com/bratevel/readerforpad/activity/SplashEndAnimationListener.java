/*
 * Chains the splash animations: when this animation ends it calls SplashActivity.fadeToDark for
 * the activity, and start and repeat events are ignored.
 */
package com.bratevel.readerforpad.activity;

import android.view.animation.Animation;

final class SplashEndAnimationListener implements Animation.AnimationListener {
	final SplashActivity activity;

	SplashEndAnimationListener(SplashActivity activity) {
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
		SplashActivity.fadeToDark(this.activity);
	}
}
