/*
 * Pages through an article by reusing three ArticleWebViewCopy children: page i is shown by child
 * i mod 3, placed at x = i × (width + pageGap). Only pages current−1, current and current+1 get
 * real bounds; the others are collapsed to zero size. setCurrentAndCount sets the position and the
 * count, relayouts, reports the index, and posts delayed runnables for the neighbouring pages.
 * onInterceptTouchEvent takes over a swipe only when the current child is at its own first or last
 * page. onTouchEvent then drags the group and, on release, flings to the next page or snaps back.
 * The listener must be set before setCurrentAndCount or a fling, as it is called without a null
 * check.
 */
package com.bratevel.article.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.umeng.socialize.utils.Log;

@Deprecated
public class ArticleWebViewGroup extends ViewGroup {
	private int currentPage = 0; // 初始位置
	private int pageCount = 0;
	private int pageGap = 0;
	private Scroller scroller;
	private float lastX;
	private float downX;
	IndexListener pageChangeListener;
	/**
	 * Keyed 0 to 2; getPageView maps any page index onto one of these keys.
	 */
	private SparseArray pageViews = new SparseArray();
	private VelocityTracker velocityTracker;
	public static int instanceCount = 0;

	public ArticleWebViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		Log.i("construct", "3");

		scroller = new Scroller(context);
		// Both dimensions fill the parent, so each child takes the group's size.
		int pageWidth = LayoutParams.FILL_PARENT;
		int pageHight = LayoutParams.FILL_PARENT;
		ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(pageWidth,
				pageHight);
		// 默认3页
		ArticleWebViewCopy w1 = new ArticleWebViewCopy(getContext());
		ArticleWebViewCopy w2 = new ArticleWebViewCopy(getContext());
		ArticleWebViewCopy w3 = new ArticleWebViewCopy(getContext());
		this.addView(w1, lp);
		this.addView(w2, lp);
		this.addView(w3, lp);

		pageViews.put(0, w1);
		pageViews.put(1, w2);
		pageViews.put(2, w3);
	}

	public ArticleWebViewGroup(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		Log.i("construct", "2");
	}

	/**
	 * Left edge of a page, e.g. width 800, gap 0, page 3 gives 2400.
	 */
	private int pageOffset(int pageIndex) {
		return (this.getWidth() + pageGap) * pageIndex;
	}

	private void snapToCurrentPage() {
		smoothScrollToPage(currentPage);
	}

	private void layoutPage(int index) {
		// Indices outside the page count, such as −1 before the first page, collapse their child
		// to a zero-size box at the origin.
		if (index >= 0 && index < pageCount) {
			this.getPageView(index).layout(pageOffset(index), 0,
					pageOffset(index + 1), this.getHeight());
		} else {
			this.getPageView(index).layout(0, 0, 0, 0);
		}
	}

	private ArticleWebViewCopy getPageView(int index) {
		// Keeps the result in 0–2 for negative indices too: −1 gives 2, 4 gives 1.
		int mod = ((index % 3) + 3) % 3;
		ArticleWebViewCopy v = (ArticleWebViewCopy) pageViews.get(mod);
		return v;
	}

	private void smoothScrollToPage(int pageIndex) {
		int sx = getScrollX();
		int dx = pageOffset(pageIndex) - sx;
		// A 400 ms horizontal-only animation; computeScroll applies it frame by frame.
		scroller.startScroll(this.getScrollX(), 0, dx, 0, 400);
		postInvalidate();
	}

	/**
	 * 设置当前页和页数
	 * */
	public final void setCurrentAndCount(int currentPage, int pageCount) {
		this.currentPage = currentPage;
		this.pageCount = pageCount;
		requestLayout();
		// Reports the current index right away, then posts one runnable for the page before and
		// another for the page after, each delayed by one second.
		pageChangeListener.onIndexSelected(this.currentPage);
		final int before = this.currentPage - 1;
		if (before >= 0) {
			postDelayed(new GroupIndexRunnable(this, before), 1000);
		}
		int after = this.currentPage + 1;
		if (after < this.pageCount) {
			postDelayed(new GroupPageRunnable(this, after), 1000);
		}
	}

	/**
	 * 加载p页的html片段
	 * */
	public final void loadPageHtml(int p, String html) {
		// Page p shares child p mod 3, so loading page p+3 replaces what page p showed.
		this.getPageView(p).loadHtml(html);
	}

	/**
	 * 更换第p页中的图片链接
	 * */
	public final void changePageImage(int p, String originSrc, String currentSrc) {
		getPageView(p).changeImage(originSrc, currentSrc);
	}

	/**
	 * 设置页面切换监听器
	 * */
	public final void setPageChangeListener(IndexListener listener) {
		pageChangeListener = listener;
	}

	/**
	 * 设置三个页面的翻页与点图回调
	 * */
	public final void setPageCallback(PageCallback callback) {
		// All three children share the same callback.
		for (int i = 0; i < pageViews.size(); i++) {
			((ArticleWebViewCopy) pageViews.valueAt(i)).setReadActivity(callback);
		}
	}

	/**
	 * 请求加载第p页的url
	 * */
	public final void requestPageData(int page, String url) {
		getPageView(page).requestData(url);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();

		// lastX is refreshed on every intercepted event, so the first move in onTouchEvent is
		// measured from here.
		lastX = ev.getX();
		boolean needIntercept = false;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			downX = ev.getX();
			lastX = downX;
			break;
		case MotionEvent.ACTION_MOVE:
			// && binds tighter than ||, so there are two cases. If the child is on its first page
			// and the finger is more than 10 px right of downX, the group takes over. It also
			// takes over if the child is on its last page and the finger is more than 10 px left.
			if (getPageView(currentPage).isFirstPage()
					&& ev.getX() - downX > 10
					|| getPageView(currentPage).isLastPage()
					&& ev.getX() - downX < -10) {
				needIntercept = true;
				downX = (int) ev.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Lifting the finger while the child still owns the gesture pulls the group back to
			// the current page's offset.
			snapToCurrentPage();
			break;
		}
		return needIntercept;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// First lays the children side by side at their measured widths; the layoutPage calls
		// below then override those positions. Three consecutive indices always map to three
		// distinct children, so each child ends with the bounds of one page.
		int currentX = 0;
		final int childCount = this.getChildCount();
		int childTop = 0;
		int childWidth = 0;

		for (int i = 0; i < childCount; i++) {
			View child = this.getChildAt(i);

			if (child.getVisibility() != View.GONE) {
				childWidth = child.getMeasuredWidth();

				child.layout(currentX, childTop, currentX + childWidth,
						childTop + child.getMeasuredHeight());

				currentX += childWidth;
			}
		}

		layoutPage(currentPage - 1);
		layoutPage(currentPage);
		layoutPage(currentPage + 1);
		// Jumps without animation so that the current page is visible after every layout.
		scrollTo(pageOffset(currentPage), 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}

		velocityTracker.addMovement(event);

		final int action = event.getAction();
		final float x = event.getX();

		switch (action) {
		case MotionEvent.ACTION_MOVE:
			int dx = (int) (lastX - x);
			lastX = x;
			scrollBy(dx, 0);
			break;
		case MotionEvent.ACTION_UP:
			final VelocityTracker vt = velocityTracker;
			vt.computeCurrentVelocity(1000);
			int velocityX = (int) vt.getXVelocity();

			// This group uses 200 px/s as its fling threshold.
			if (velocityX > 200) {
				if (currentPage > 0) {
					currentPage--;
					// Prepares the page before the new current one by reusing a freed child. For
					// example, going from page 5 to 4 lays out page 3 on child 0, which had held
					// page 6. The listener gets the index of that newly exposed neighbour, not the
					// current page.
					layoutPage(currentPage - 1);
					pageChangeListener.onIndexSelected(currentPage - 1);
				}
				smoothScrollToPage(currentPage);
			} else if (velocityX < -200) {
				if (currentPage < pageCount - 1) {
					currentPage++;
					layoutPage(currentPage + 1);
					// Same as going back: going from page 4 to 5 lays out page 6 on child 0, which
					// had held page 3, and reports 6.
					pageChangeListener.onIndexSelected(currentPage + 1);
				}
				smoothScrollToPage(currentPage);
			} else {
				snapToCurrentPage();
			}

			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		}
		// Consumes every event so that the whole gesture stays with the group once it is taken
		// over.
		return true;
	}
}
