/*
 * Adds pinch zoom on top of the multi-touch drag detector. Each event goes first to a
 * ScaleGestureDetector, whose ScaleListener reports scale factors to the shared listener, and then
 * to the superclass for drag and fling. isInProgress reports only the scale detector's state.
 */
package com.bratevel.article.view.photoview;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(8)
final class ScaleAwareGestureDetector extends FroyoGestureDetector {
	private final ScaleGestureDetector.OnScaleGestureListener scaleListener;
	private final ScaleGestureDetector scaleDetector;

	public ScaleAwareGestureDetector(Context context) {
		super(context);
		this.scaleListener = new ScaleListener(this);
		this.scaleDetector = new ScaleGestureDetector(context,
				this.scaleListener);
	}

	@Override
	public final boolean isInProgress() {
		return this.scaleDetector.isInProgress();
	}

	@Override
	public final boolean onTouchEvent(MotionEvent ev) {
		this.scaleDetector.onTouchEvent(ev);
		return super.onTouchEvent(ev);
	}

}
