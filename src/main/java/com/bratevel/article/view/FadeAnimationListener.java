/*
 * Listens to the dim-view fade that starts WholeViewBackup.zoomOut: when it starts, the animated
 * image view is shown again and the touch view that held the zoomed image is hidden, so the image
 * can animate back.
 */
package com.bratevel.article.view;

import android.view.View;
import android.view.animation.Animation;

final class FadeAnimationListener implements Animation.AnimationListener {

	final WholeViewBackup backup;

	FadeAnimationListener(WholeViewBackup backup) {
		this.backup = backup;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		backup.layout.getImageView().setVisibility(View.VISIBLE);
		backup.layout.getTouchView().setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
	}

}
