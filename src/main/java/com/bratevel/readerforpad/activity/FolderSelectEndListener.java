/*
 * Animation listener for FolderSelectActivity whose only effect is to refresh the folders once the
 * animation ends. Start and repeat are ignored, so the list loads only after the animation
 * finishes.
 */
package com.bratevel.readerforpad.activity;

import android.view.animation.Animation;

final class FolderSelectEndListener implements Animation.AnimationListener {

    final FolderSelectActivity activity;

    FolderSelectEndListener(final FolderSelectActivity folderSelectActivity) {
        activity = folderSelectActivity;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        FolderSelectActivity.refreshFolders(activity);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }
}
