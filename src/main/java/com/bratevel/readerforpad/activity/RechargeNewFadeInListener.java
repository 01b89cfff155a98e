/*
 * When RechargeActivityNew's fade-in ends, submits a recharge for the activity's current price, so
 * submission waits until the animation has finished; start and repeat do nothing.
 */
package com.bratevel.readerforpad.activity;

import android.view.animation.Animation;

final class RechargeNewFadeInListener implements Animation.AnimationListener {
    final RechargeActivityNew activity;

    RechargeNewFadeInListener(RechargeActivityNew activity) {
	this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
	activity.submitRecharge(activity.price);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
