package com.bratevel.article.view.photoview;

import android.os.Build;
import android.view.View;

/**
 * Runs a step of an animation on the next frame.
 */
final class AnimationCompat {

	static void postOnAnimation(View view, Runnable runnable) {
		// View.postOnAnimation exists from API 16; older versions fall back to a fixed delay.
		if (Build.VERSION.SDK_INT >= 16) {
			view.postOnAnimation(runnable);
		} else {
			// About one frame at 60 fps.
			view.postDelayed(runnable, 16);
		}
	}
}
