/*
 * Brackets LoginActivity's close animation with the isAnimating flag, true from start to end.
 * finishWithResult is called only at the end, so the activity finishes after the animation
 * completes.
 */
package com.bratevel.readerforpad.activity;

import android.view.animation.Animation;

final class LoginAnimationListener implements Animation.AnimationListener {

    final LoginActivity activity;

    LoginAnimationListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.isAnimating = false;
        activity.finishWithResult();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.isAnimating = true;
    }
}
