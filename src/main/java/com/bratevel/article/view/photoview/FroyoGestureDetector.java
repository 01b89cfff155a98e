/*
 * Makes the drag detector follow one chosen finger during multi-touch. onTouchEvent updates the
 * active pointer id from the masked action, converts it to this event's pointer index, and then
 * runs the single-pointer logic, which reads coordinates at that index.
 */
package com.bratevel.article.view.photoview;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;

@TargetApi(5)
class FroyoGestureDetector extends CupcakeGestureDetector {
	private int activePointerId;
	private int activePointerIndex;

	public FroyoGestureDetector(Context context) {
		super(context);
		this.activePointerId = -1;
		this.activePointerIndex = 0;
	}

	@Override
	float getActiveX(MotionEvent ev) {
		try {
			// If reading at the stored index throws, the first pointer's coordinates are used
			// instead.
			float x = ev.getX(this.activePointerIndex);
			return x;
		} catch (Exception e) {
		}
		return ev.getX();
	}

	@Override
	float getActiveY(MotionEvent ev) {
		try {
			float y = ev.getY(this.activePointerIndex);
			return y;
		} catch (Exception e) {
		}
		return ev.getY();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			this.activePointerId = -1;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Example: a pointer-up for index 1 arrives as 0x0106, and (0x0106 & 0xff00) >> 8
			// gives 1.
			int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
					>> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			int pointerId = ev.getPointerId(pointerIndex);
			if (pointerId == this.activePointerId) {
				// The active pointer went up, so switch to the other one
				int newPointerIndex = pointerIndex == 0 ? 1 : 0;
				this.activePointerId = ev.getPointerId(newPointerIndex);
				// Moving the last point to the remaining finger keeps the next move from reporting
				// a jump as wide as the gap between the fingers.
				this.lastX = ev.getX(newPointerIndex);
				this.lastY = ev.getY(newPointerIndex);
			}
			break;
		case MotionEvent.ACTION_DOWN:
			this.activePointerId = ev.getPointerId(0);
			break;
		}

		// Without an active pointer, the first pointer is used
		this.activePointerIndex = ev.findPointerIndex(this.activePointerId != -1 ? this.activePointerId : 0);
		return super.onTouchEvent(ev);
	}
}
