/*
 * ScrollerCompat backed by android.widget.Scroller; each method delegates straight to it.
 */
package com.bratevel.article.view.photoview;

import android.content.Context;
import android.widget.Scroller;

final class ScrollerCompatBase extends ScrollerCompat {
	private Scroller scroller;

	public ScrollerCompatBase(Context context) {
		this.scroller = new Scroller(context);
	}

	@Override
	public final boolean computeScrollOffset() {
		return this.scroller.computeScrollOffset();
	}

	@Override
	public final void fling(int startX, int startY, int velocityX,
			int velocityY, int minX, int maxX, int minY, int maxY) {
		this.scroller
				.fling(startX, startY, velocityX, velocityY, minX, maxX, minY,
						maxY);
	}

	@Override
	public final void forceFinished() {
		// Passing true stops the animation where it is, so getCurrX/getCurrY keep the current
		// position instead of jumping to the end.
		this.scroller.forceFinished(true);
	}

	@Override
	public final int getCurrX() {
		return this.scroller.getCurrX();
	}

	@Override
	public final int getCurrY() {
		return this.scroller.getCurrY();
	}
}
