/*
 * Shows web content as horizontal pages, each one view width wide, and turns them with finger
 * swipes. While the finger is down, a move scrolls the content directly. On release, the
 * horizontal and vertical speeds decide whether to go back a page, go forward a page or snap to
 * the current one. scrollToPage starts a 500 ms Scroller animation, and computeScroll advances it
 * frame by frame. pageCount starts at 0 and is only read in this class.
 */
package com.bratevel.article.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Scroller;

@Deprecated
public class ArticleWebView extends WebView {
	private int currentPage = 0; // 初始位置
	int pageCount = 0;// 页数
	private Scroller scroller;
	private float touchStartX;
	public String mimeType = "text/html";
	public String encoding = "UTF-8";
	/**
	 * Minimum horizontal fling speed in pixels per second.
	 */
	private final int flingThreshold = 300;// 滑动阀值

	private VelocityTracker velocityTracker;

	public ArticleWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		WebSettings settings = getSettings();
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setJavaScriptEnabled(true);
		setWebViewClient(new ArticleWebViewUrlClient(this));
	}

	/**
	 * @param pageIndex
	 *            页面下标
	 * */
	private synchronized void scrollToPage(int pageIndex) {
		currentPage = pageIndex;
		// Distance from the present scroll to the page's left edge, e.g. width 1080, page 2,
		// scrollX 2000 gives dx 160.
		int dx = getWidth() * pageIndex - getScrollX();
		scroller.startScroll(this.getScrollX(), 0, dx, 0, 500);
		postInvalidate();
	}

	private void saveTouchX(MotionEvent event) {
		touchStartX = event.getX();
	}

	@Override
	public void computeScroll() {
		// Each frame jumps to the Scroller's current position and requests another frame until the
		// animation finishes.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// A configuration change returns to the first page, since page offsets depend on the view
		// width.
		scrollTo(0, 0);
		currentPage = 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {// 初始化手指追踪器
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);// 让追踪器执行对事件的监听

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {// 不使用时丢弃
				scroller.abortAnimation();
			}
			saveTouchX(event);
			break;
		case MotionEvent.ACTION_MOVE:
			// Because touchStartX is updated on every move, delta is incremental; a finger moving
			// left gives a positive delta and scrolls the content right.
			int delta = (int) (touchStartX - event.getX());
			scrollBy(delta, 0);
			saveTouchX(event);
			return true;
		case MotionEvent.ACTION_UP:
			// Positive xVelocity means the finger moved right, which goes back a page.
			velocityTracker.computeCurrentVelocity(1000);// 像素/每秒
			int xVelocity = (int) velocityTracker.getXVelocity();
			int yVelocity = (int) velocityTracker.getYVelocity();
			// A page change needs both a horizontal speed over 300 px/s and a vertical speed under
			// 75 px/s. Otherwise the view snaps back to the current page.
			if (xVelocity > flingThreshold && Math.abs(yVelocity) < 75
					&& currentPage > 0) {
				if (currentPage > 0) {
					currentPage--;
				}
				scrollToPage(currentPage);
			} else if (Math.abs(yVelocity) < 75 && xVelocity < -flingThreshold
					&& currentPage < pageCount - 1) {
				if (currentPage < pageCount) {
					currentPage++;
				}
				scrollToPage(currentPage);
			} else {
				scrollToPage(currentPage);
			}
			// The tracker is returned to the pool, and the next touch obtains a fresh one.
			velocityTracker.recycle();// 回收
			velocityTracker = null;
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean performLongClick() {
		// Reports every long click as handled without calling the superclass.
		return true;
	}
}
