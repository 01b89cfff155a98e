/*
 * Handles gestures for a NewPageViewGroup: a single tap is consumed only when the current page's
 * wrapper reports a picture at the tap point, and flings fall through to the default
 * implementation, which does not consume them.
 */
package com.bratevel.article.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class PageGestureListener extends GestureDetector.SimpleOnGestureListener {

	final NewPageViewGroup pageGroup;

	PageGestureListener(NewPageViewGroup view) {
		this.pageGroup = view;
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		return pageGroup.getWrapper(pageGroup.currentPage).hitTestPicture(e.getX(), e.getY());
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY){
		return super.onFling(e1,e2,velocityX,velocityY);
	}

}
