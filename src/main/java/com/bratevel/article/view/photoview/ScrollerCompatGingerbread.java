/*
 * ScrollerCompat backed by OverScroller, targeted at API 9; each method delegates straight to it.
 */
package com.bratevel.article.view.photoview;

import android.annotation.TargetApi;
import android.content.Context;
import android.widget.OverScroller;

@TargetApi(9)
final class ScrollerCompatGingerbread extends ScrollerCompat {
	private OverScroller scroller;

	public ScrollerCompatGingerbread(Context context) {
		this.scroller = new OverScroller(context);
	}

	@Override
	public final boolean computeScrollOffset() {
		return this.scroller.computeScrollOffset();
	}

	@Override
	public final void fling(int startX, int startY, int velocityX,
			int velocityY, int minX, int maxX, int minY, int maxY) {
		// The two trailing zeros give no overscroll range, so the fling stops at the min and max
		// bounds just as with Scroller.
		this.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX,
				minY, maxY, 0, 0);
	}

	@Override
	public final void forceFinished() {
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
