/*
 * Holds back BuyActivity's page load until the enter animation has finished, then passes the
 * instance to the activity's static loadPage; start and repeat events are ignored.
 */
package com.bratevel.readerforpad.activity;

import android.view.animation.Animation;

final class BuyEnterAnimationListener implements Animation.AnimationListener {
    final BuyActivity activity;

    BuyEnterAnimationListener(BuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        BuyActivity.loadPage(activity);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
