/*
 * Tracks FolderSelectActivity's close animation. The closing flag is set when the animation starts
 * and cleared at its end, just before the activity finishes, so it is true only while the
 * animation runs.
 */
package com.bratevel.readerforpad.activity;

import android.view.animation.Animation;

final class FolderSelectCloseListener implements Animation.AnimationListener {

    final FolderSelectActivity activity;

    FolderSelectCloseListener(final FolderSelectActivity folderSelectActivity) {
        activity = folderSelectActivity;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        activity.closing = false;
        activity.finish();
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        activity.closing = true;
    }
}
