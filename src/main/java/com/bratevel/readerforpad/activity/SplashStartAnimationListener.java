/*
 * When this splash animation ends it calls fadeToLight on the activity to start the next fade;
 * start and repeat events do nothing.
 */
package com.bratevel.readerforpad.activity;

import android.view.animation.Animation;

final class SplashStartAnimationListener implements Animation.AnimationListener {
	final SplashActivity activity;

	SplashStartAnimationListener(SplashActivity activity) {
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
		this.activity.fadeToLight();
	}
}
