/*
 * Tracks the zoom-out animation of WholeViewBackup: while it runs, the animating flag makes new
 * zoom calls return at once, and when it ends the original page image reappears and the dim view
 * and the animated image are detached from their animations and hidden.
 */
package com.bratevel.article.view;

import android.view.View;
import android.view.animation.Animation;

final class RestoreAnimationListener implements Animation.AnimationListener {

	final WholeViewBackup backup;

	RestoreAnimationListener(WholeViewBackup backup) {
		this.backup = backup;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		backup.animating = true;
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		backup.sourceImage.setVisibility(View.VISIBLE);

		// The finished animation is detached before hiding, so the view keeps none of the
		// transformation that fill-after held.
		backup.layout.getDimView().setAnimation(null);
		backup.layout.getDimView().setVisibility(View.GONE);

		backup.layout.getImageView().setAnimation(null);
		backup.layout.getImageView().setVisibility(View.GONE);

		backup.animating = false;
	}

}
