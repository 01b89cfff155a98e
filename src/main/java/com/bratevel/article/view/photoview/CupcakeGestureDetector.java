/*
 * Turns a single-pointer touch stream into drag and fling callbacks on the inherited listener. A
 * press obtains a VelocityTracker and records the start point. Moves report deltas once the finger
 * has passed the touch slop. A release measures velocity and may report a fling, and a release or
 * cancel recycles the tracker. Subclasses choose which pointer is read by overriding getActiveX
 * and getActiveY.
 */
package com.bratevel.article.view.photoview;

import android.content.Context;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

class CupcakeGestureDetector extends VersionedGestureDetector {
	/**
	 * Last point reported as a drag, or the down point before dragging starts; it is
	 * package-private so the multi-touch subclass can move it to another finger.
	 */
	float lastX;
	float lastY;
	final float minimumFlingVelocity;
	final float touchSlop;
	private boolean isDragging;
	private VelocityTracker velocityTracker;

	public CupcakeGestureDetector(Context context) {
		ViewConfiguration configuration = ViewConfiguration.get(context);
		this.minimumFlingVelocity = configuration
				.getScaledMinimumFlingVelocity();
		this.touchSlop = configuration.getScaledTouchSlop();
	}

	@Override
	public boolean isInProgress() {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.velocityTracker = VelocityTracker.obtain();
			this.velocityTracker.addMovement(ev);
			this.lastX = getActiveX(ev);
			this.lastY = getActiveY(ev);
			this.isDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float x = getActiveX(ev);
			float y = getActiveY(ev);
			float dx = x - this.lastX;
			float dy = y - this.lastY;
			// Until dragging starts, lastX/lastY stay at the down point, so small moves add up;
			// with a slop of 8, a move of dx 6, dy 6 gives about 8.49 and starts the drag.
			if (!this.isDragging)
				this.isDragging = (FloatMath.sqrt(dx * dx + dy * dy) >= this.touchSlop);
			if (this.isDragging) {
				this.listener.onDrag(dx, dy);
				this.lastX = x;
				this.lastY = y;
				if (this.velocityTracker != null)
					this.velocityTracker.addMovement(ev);
			}
			break;
		case MotionEvent.ACTION_UP:
			if ((this.isDragging) && (this.velocityTracker != null)) {
				this.lastX = getActiveX(ev);
				this.lastY = getActiveY(ev);

				this.velocityTracker.addMovement(ev);
				// 1000 gives velocities in pixels per second, the unit of the scaled minimum fling
				// velocity; they are negated when passed to onFling.
				this.velocityTracker.computeCurrentVelocity(1000);
				float velocityX = this.velocityTracker.getXVelocity();
				float velocityY = this.velocityTracker.getYVelocity();
				if (Math.max(Math.abs(velocityX), Math.abs(velocityY)) >= this.minimumFlingVelocity)
					this.listener.onFling(this.lastX, this.lastY, -velocityX, -velocityY);
			}
			if (this.velocityTracker != null) {
				this.velocityTracker.recycle();
				this.velocityTracker = null;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (this.velocityTracker != null) {
				this.velocityTracker.recycle();
				this.velocityTracker = null;
			}
			break;
		}
		return true;
	}

	float getActiveX(MotionEvent ev) {
		return ev.getX();
	}

	float getActiveY(MotionEvent ev) {
		return ev.getY();
	}
}
