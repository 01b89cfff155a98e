/*
 * Starts filling DownLoadActivity's download list only after the enter animation ends, by passing
 * the instance to the activity's static refreshDownloads; other animation events are ignored.
 */
package com.bratevel.readerforpad.activity;

import android.view.animation.Animation;

final class DownLoadEnterAnimationListener implements Animation.AnimationListener {
    final DownLoadActivity activity;

    DownLoadEnterAnimationListener(DownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        DownLoadActivity.refreshDownloads(activity);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
