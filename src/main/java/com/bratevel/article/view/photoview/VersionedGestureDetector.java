/*
 * Base for the gesture detectors; holds the listener that subclasses call back.
 */
package com.bratevel.article.view.photoview;

import android.view.MotionEvent;

public abstract class VersionedGestureDetector {
	OnGestureListener listener;

	public abstract boolean isInProgress();

	public abstract boolean onTouchEvent(MotionEvent ev);
}
