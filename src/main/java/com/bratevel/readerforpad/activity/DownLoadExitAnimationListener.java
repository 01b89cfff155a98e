/*
 * Marks DownLoadActivity as closing while its exit animation runs, then clears the flag and
 * finishes the activity.
 */
package com.bratevel.readerforpad.activity;

import android.view.animation.Animation;

import com.bratevel.padfordooland.reader.R;

 final class DownLoadExitAnimationListener implements Animation.AnimationListener {
    final DownLoadActivity activity;

    DownLoadExitAnimationListener(DownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.closing = false;
        activity.finish();
        // Called right after finish so that the window transition uses these fade animations
        // instead of the default.
        activity.overridePendingTransition(R.anim.fade_no, R.anim.fade_out);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        activity.closing = true;
    }
}
