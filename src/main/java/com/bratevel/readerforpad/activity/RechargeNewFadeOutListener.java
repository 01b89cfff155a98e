/*
 * Finishes RechargeActivityNew when its fade-out animation ends; repeat events are ignored.
 */
package com.bratevel.readerforpad.activity;

import android.view.animation.Animation;

import com.bratevel.padfordooland.reader.R;

final class RechargeNewFadeOutListener implements Animation.AnimationListener {
    final RechargeActivityNew activity;

    RechargeNewFadeOutListener(RechargeActivityNew activity) {
    	this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // isClosing is true only between the animation's start and end; finish then runs with
        // fade_no and fade_out set as the exit transition.
        activity.isClosing = false;
        activity.finish();
        activity.overridePendingTransition(R.anim.fade_no, R.anim.fade_out);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.isClosing = true;
    }
}
