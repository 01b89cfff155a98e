/*
 * Turns single taps on a MyOnTouchView into the view's reset notification and reports those taps
 * as consumed; other gestures keep the default behavior.
 */
package com.bratevel.article.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

	final MyOnTouchView view;

	TapGestureListener(MyOnTouchView view) {
		this.view = view;
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		final boolean handled;
		// A reset is sent only when containsTouch claims the tap.
		if (view.containsTouch(e)) {
			view.notifyReset();
			handled = true;
		} else {
			handled = false;
		}
		return handled;
	}


}
