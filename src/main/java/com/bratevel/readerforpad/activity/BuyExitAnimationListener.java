/*
 * Keeps BuyActivity's closing flag set while the exit animation runs and finishes the activity
 * when it ends.
 */
package com.bratevel.readerforpad.activity;

import android.view.animation.Animation;

final class BuyExitAnimationListener implements Animation.AnimationListener {
    final BuyActivity activity;

    BuyExitAnimationListener(BuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The flag is cleared before finish so the activity is not left marked as closing.
        activity.closing = false;
        activity.finish();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        activity.closing = true;
    }
}
