/*
 * Scrolls a horizontal row of pages, each with its own rectangle, using only five PageViewWrapper2
 * children reused as a ring: getWrapper maps page n to slot (n + 5) % 5, so page -1 uses slot 4
 * and page 5 reuses slot 0. setData installs the rectangles and page beans and clears all five
 * slots; onLayout places the slots for the current page and the two on each side at their page
 * rectangles. Dragging scrolls directly, while a fling past 300 px/s moves currentPage by one and
 * animates through the Scroller and computeScroll. scrollTo clamps every scroll to the row of
 * rectangles.
 */
package com.bratevel.article.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.bratevel.article.bean.ControlPageBean;
import com.bratevel.common.util.Logger;

import java.util.HashMap;
import java.util.List;

/**
 * 横向翻页的容器，循环复用五个页面视图
 */
public class NewPageViewGroup extends ViewGroup {
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	/**
	 * Fling speed in pixels per second needed to change page.
	 */
	private final int flingThreshold = 300;
	public GestureDetector gestureDetector;
	/**
	 * Index of the page being shown; flings keep it within 0 to pageCount - 1.
	 */
	int currentPage = 0;
	private float lastTouchX;
	private ProgressListener flipListener;
	private ZoomAnimator pageListener;
	/**
	 * Page count set by setData; layoutPage collapses slots for numbers outside 0 to pageCount -
	 * 1.
	 */
	private int pageCount = 5;
	public List pages;
	private List<RectF> pageRects = null;
	/**
	 * Integer keys 0 to 4, the ring slots read by getWrapper.
	 */
	private HashMap wrappers = new HashMap();

	public NewPageViewGroup(Context context) {
		super(context);
		initViews(context);
	}

	public NewPageViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	@SuppressLint("NewApi")
	private void initViews(Context context) {

		scroller = new Scroller(context);

		// Child order matches the ring: pages 0, 1 and 2, then -2 and -1, which (n + 5) % 5 maps
		// to slots 3 and 4.
		PageViewWrapper2 page0 = new PageViewWrapper2(context);
		PageViewWrapper2 page1 = new PageViewWrapper2(context);
		PageViewWrapper2 page2 = new PageViewWrapper2(context);
		PageViewWrapper2 pageF2 = new PageViewWrapper2(context);
		PageViewWrapper2 pageF1 = new PageViewWrapper2(context);
		addView(page0);
		addView(page1);
		addView(page2);
		addView(pageF2);
		addView(pageF1);
		wrappers.put(0, page0);
		wrappers.put(1, page1);
		wrappers.put(2, page2);
		wrappers.put(3, pageF2);
		wrappers.put(4, pageF1);

		gestureDetector = new GestureDetector(getContext(), new PageGestureListener(this));
	}

	public final void snapToCurrentPage() {

		scrollToPage(currentPage);
	}

	/**
	 * Animates so the page is centred, or, for the last page, sits flush with the right edge.
	 */
	private void scrollToPage(int page) {

		int dx;
		if (null == pageRects) {
			dx = 0;
		} else {
			if (page == pageRects.size() - 1) {
				// Target scroll puts the last page's right edge at the view's right edge, using
				// the width of the page bound to its slot.
				dx = (int) (pageRects.get(page).left - (NewPageViewGroup.this.getWidth() - getWrapper(page).getPageWidth()));

			} else {
				// Centring: for left 2000, view width 1280 and page width 1000 the target is 2000
				// - 140 = 1860.
				dx = (int) (pageRects.get(page).left - (NewPageViewGroup.this.getWidth() - pageRects.get(page).width()) / 2.0f);

			}

		}

		if (NewPageViewGroup.this.getScrollX() != dx) {
			// startScroll takes a distance, so the target becomes an offset from the current
			// scroll, run over 500 ms.
			dx -= NewPageViewGroup.this.getScrollX();

			scroller.startScroll(NewPageViewGroup.this.getScrollX(), 0, dx, 0, 500);
			postInvalidate();
		}
	}

	// play picture when page view show
	final void playPage(int number) {
		getWrapper(number).playPictures();

	}

	final void layoutPage(int number) {
		// Nothing is placed before setData supplies rectangles; pageRects needs an entry for each
		// page from 0 to pageCount - 1.
		if (null != pageRects && !pageRects.isEmpty()) {
			// Other numbers get a zero-size box, which hides the slots standing for pages -1 and
			// -2 at the start.
			if (number >= 0 && number < pageCount)
				getWrapper(number).layout((int) pageRects.get(number).left, (int) pageRects.get(number).top, (int) pageRects.get(number).right, (int) pageRects.get(number).bottom);
			else
				getWrapper(number).layout(0, 0, 0, 0);
		}
	}

	public final void refreshPages() {
		// Binds the first three pages and starts pictures on the first two.
		loadPage(0);
		loadPage(1);
		loadPage(2);
		playPage(0);
		playPage(1);
	}

	public final void loadPage(int number) {
		if (pages != null)
			if (number >= 0 && number < pages.size()) {
				bindPage(number, (ControlPageBean) pages.get(number));
			}

	}

	public final void bindPage(int index, ControlPageBean page) {
		// The slot is chosen by ring position, so binding page 5 replaces what slot 0 showed for
		// page 0.
		getWrapper(index).setPage(page, index,pageListener);
	}

	public final void setData(int start, List rects, List pages) {
		this.scrollTo(0, 0);
		// The first argument is the page count, not a start index.
		pageCount = start;
		currentPage = 0;
		this.pageRects = rects;
		this.pages = pages;
		// Clearing all five slots, with -1 and -2 landing in slots 4 and 3, hides content left
		// from earlier data until loadPage binds the new pages.
		bindPage(0, null);
		bindPage(1, null);
		bindPage(2, null);
		bindPage(-1, null);
		bindPage(-2, null);
		layout(0, 0, getWidth(), getBottom());
		requestLayout();
	}

	public final void setFlipListener(ProgressListener l) {
		flipListener = l;
	}

	public final void setPageListener(ZoomAnimator l) {
		pageListener = l;
	}

	public final PageViewWrapper2 getWrapper(int page) {
		// Page 7 maps to (7 + 5) % 5 = 2.
		return (PageViewWrapper2) wrappers.get((page + 5) % 5);
	}

	@Override
	public void computeScroll() {
		// Called while drawing; while the Scroller runs it moves the scroll one frame and requests
		// the next.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		// A first pass lines children up left to right at measured size; the layoutPage calls
		// after it move the five ring slots onto page rectangles.
		int count = getChildCount();
		int curWidth, curHeight;
		int curLeft = 0;
		int curTop = 0;
		
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				curWidth = child.getMeasuredWidth();
				curHeight = child.getMeasuredHeight();
				
				child.layout(curLeft, curTop, curLeft + curWidth, curTop + curHeight);
				curLeft += curWidth;
			}

		}
        if (currentPage>=0) {
		layoutPage(currentPage);
		layoutPage(currentPage + 1);
		layoutPage(currentPage + 2);
		layoutPage(currentPage - 1);
		layoutPage(currentPage - 2);
        }
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int count = getChildCount();

		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// A zero spec is UNSPECIFIED with size 0, so each child measures at the size it wants.
			child.measure(0, 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A gesture the detector consumes, such as a tap, also re-centres the current page.
		if (gestureDetector.onTouchEvent(event)) {
			snapToCurrentPage();
		} else {
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
			}
			velocityTracker.addMovement(event);
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				lastTouchX = event.getX();
				// Stops a running snap so the finger takes over from the current scroll.
				scroller.abortAnimation();
				break;
			case MotionEvent.ACTION_UP:
				// Pixels per second; a positive value means the finger moved right, which goes
				// back a page.
				velocityTracker.computeCurrentVelocity(1000);
				int xVelocity = (int) velocityTracker.getXVelocity();

				if (xVelocity > flingThreshold) {
					// Called even on the first page and before currentPage changes, so
					// flipListener must be set before any fling.
					flipListener.onProgressChanged(currentPage);
					if (currentPage > 0) {
						currentPage--;
						// Message 1 follows a backward flip and message 0 a forward one, each 200
						// ms later.
						handler.sendEmptyMessageDelayed(1, 200);
					}
					scrollToPage(currentPage);
				} else if (xVelocity < -flingThreshold) {
					flipListener.onProgressFinished(currentPage);
					if (currentPage < pageCount - 1) {
						currentPage = currentPage + 1;
						handler.sendEmptyMessageDelayed(0, 200);
					}
					scrollToPage(currentPage);
				} else {
					snapToCurrentPage();
				}
				velocityTracker.recycle();
				velocityTracker = null;
				break;
			case MotionEvent.ACTION_MOVE:
				// A finger moving 30 px left raises scrollX by 30, bringing later pages in.
				int deltaX = (int) (lastTouchX - event.getX());
				scrollBy(deltaX, 0);
				lastTouchX = event.getX();
				break;
			}
		}

		return true;
	}

	@Override
	public void scrollTo(int x, int y) {
		// Clamps to 0 through last rect right minus view width: for right 5000 and width 1280 the
		// scroll stays within 0 to 3720; with no rectangles it is always 0.
		int leftBound = Math.max(x, 0);
		int rightBound = 0;
		if (null != pageRects) {
			Logger.info("right limit", "" + pageRects.get(pageRects.size() - 1).right);
			Logger.info("scorrX", "" + NewPageViewGroup.this.getScrollX());
			Logger.info("Width", "" + NewPageViewGroup.this.getWidth());
			rightBound = (int) pageRects.get(pageRects.size() - 1).right - NewPageViewGroup.this.getWidth();
		}
		super.scrollTo(Math.min(leftBound, rightBound), y);
	}

	/**
	 * Receives the delayed 0 and 1 messages sent after a fling.
	 */
	public Handler handler = new PageScrollHandler(this);

}
