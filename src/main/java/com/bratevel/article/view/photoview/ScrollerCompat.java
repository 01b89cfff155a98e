/*
 * Fling scroller API that lets callers drive either Scroller or OverScroller through one set of
 * methods.
 */
package com.bratevel.article.view.photoview;

public abstract class ScrollerCompat {
	public abstract boolean computeScrollOffset();

	public abstract void fling(int startX, int startY, int velocityX,
			int velocityY, int minX, int maxX, int minY,
			int maxY);

	public abstract void forceFinished();

	public abstract int getCurrX();

	public abstract int getCurrY();
}
