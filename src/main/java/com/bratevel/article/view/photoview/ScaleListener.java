/*
 * Relays each ScaleGestureDetector update to the owning detector's listener as a scale factor and
 * focus point. onScaleBegin returns true so every pinch is accepted, and onScale returns true so
 * each factor is measured from the previous step.
 */
package com.bratevel.article.view.photoview;

import android.view.ScaleGestureDetector;

final class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
	final ScaleAwareGestureDetector gestureDetector;

	ScaleListener(ScaleAwareGestureDetector detector) {
		this.gestureDetector = detector;
	}

	@Override
	public final boolean onScale(ScaleGestureDetector detector) {
		this.gestureDetector.listener.onScale(detector.getScaleFactor(),
				detector.getFocusX(), detector.getFocusY());
		return true;
	}

	@Override
	public final boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public final void onScaleEnd(ScaleGestureDetector detector) {
	}
}
