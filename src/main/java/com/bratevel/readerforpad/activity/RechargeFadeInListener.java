/*
 * Animation listener for RechargeActivity that calls RechargeActivity.reloadPayFragment once the
 * fade-in ends, so the pay fragment loads after the animation; start and repeat are ignored.
 */
package com.bratevel.readerforpad.activity;

import android.view.animation.Animation;

final class RechargeFadeInListener implements Animation.AnimationListener {
    final RechargeActivity activity;

    RechargeFadeInListener(RechargeActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
	RechargeActivity.reloadPayFragment(activity);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
