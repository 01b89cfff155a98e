/*
 * Closes RechargeActivity when its fade-out animation ends; start and end are the only events
 * handled.
 */
package com.bratevel.readerforpad.activity;

import android.view.animation.Animation;

import com.bratevel.padfordooland.reader.R;

final class RechargeFadeOutListener implements Animation.AnimationListener {
    final RechargeActivity activity;

    RechargeFadeOutListener(RechargeActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // isClosing stays true from the animation's start until its end; finish then runs with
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
