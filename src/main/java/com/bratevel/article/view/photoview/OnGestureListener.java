/*
 * Callbacks the gesture detectors invoke for drags, flings and pinch scaling.
 */
package com.bratevel.article.view.photoview;

public interface OnGestureListener {

	void onDrag(float dx, float dy);

	void onFling(float startX, float startY, float velocityX,
			float velocityY);

	void onScale(float scaleFactor, float focusX, float focusY);
}
