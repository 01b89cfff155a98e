/*
 * Tracks the zoom-in of WholeViewBackup: at the start it hides the source image and sets the
 * animating flag, and at the end it clears the flag and swaps the animated image for the touch
 * view. The touch view is given the same end position and scale that the animation used, including
 * the quarter shiftY offset, so the image stays where the animation left it.
 */
package com.bratevel.article.view;

import android.view.View;
import android.view.animation.Animation;

import com.bratevel.article.bean.ImageBean;

final class ZoomAnimationListener implements Animation.AnimationListener {

	final WholeViewBackup backup;
	final ImageBean info;

	ZoomAnimationListener(WholeViewBackup backup, ImageBean info) {
		this.backup = backup;
		this.info = info;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		backup.sourceImage.setVisibility(View.INVISIBLE);
		backup.animating = true;
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		backup.animating = false;

		backup.layout.getTouchView().setVisibility(View.VISIBLE);
		backup.layout.getTouchView().setPageImage(info, backup.endX,
				backup.endY - backup.shiftY / 4, backup.scale);

		backup.layout.getImageView().setVisibility(View.GONE);
		backup.layout.getImageView().setAnimation(null);
	}

}
