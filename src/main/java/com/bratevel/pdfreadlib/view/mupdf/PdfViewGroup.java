/*
 * Pages a MuPDF document horizontally or vertically using three PdfReaderView children, reused in
 * turn for the previous, current and next page. Each page sits at its index times the view's width
 * or height, and the group scrolls to the current page. Touch handling drags and flings between
 * pages and hands edge drags back to the page view. Loading is staged: ensurePageLoaded gets a
 * size from PageSizeCache and a preview from PreviewCache, scheduleHdLoad delays a PageLoadTask
 * through PageHandler, and startHdLoad renders detail tiles with HdLoadTask. setCore must come
 * before openPage.
 */
package com.bratevel.pdfreadlib.view.mupdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.artifex.mupdfdemo.LinkInfo;
import com.artifex.mupdfdemo.MuPDFCore;
import com.artifex.mupdfdemo.MuPDFCore.Cookie;
import com.bratevel.pdfreadlib.common.preview.BitmapHolder;
import com.bratevel.pdfreadlib.common.preview.PageBitmaps;
import com.bratevel.pdfreadlib.common.preview.PageSizeCache;
import com.bratevel.pdfreadlib.common.preview.PageTile;
import com.bratevel.pdfreadlib.common.preview.PreviewCache;

import java.util.Iterator;
import java.util.List;

public abstract class PdfViewGroup extends ViewGroup implements PageCallback {
	private final int maxCache = 100;
	MuPDFCore core;
	int currentPage = 0;
	int pageCount = 1;
	private SparseArray<View> pageViews = new SparseArray<View>(3);
	/**
	 * Render cookie shared by PageLoadTask and HdLoadTask; created on demand in their
	 * onPreExecute, then aborted and destroyed in release.
	 */
	Cookie cookie;
	private AsyncTask renderTask;
	private PageSizeCache pageSizes;
	private PreviewCache pageInfoCache;
	private AsyncTask hdTask;
	/**
	 * Page carried by the last message from scheduleHdLoad, used by release to remove that
	 * message.
	 */
	private int pendingPage = 0;
	/**
	 * These four flags are set through the hold*Drag callbacks and cleared on ACTION_UP in
	 * onTouchEvent.
	 */
	private boolean dragPrevHeld = false;
	private boolean dragNextHeld = false;
	private boolean dragUpHeld = false;
	private boolean dragDownHeld = false;
	/**
	 * Area of the latest HD request; HdLoadTask writes it on its worker thread and compares it in
	 * onPostExecute.
	 */
	Rect hdRect = new Rect();
	private int zoomMode = 1;
	private boolean intercepting = false;
	/**
	 * True while the current gesture's movement goes to the page view instead of scrolling the
	 * group.
	 */
	private boolean edgeDrag = false;
	private boolean touchTracked = false;
	private Handler handler = new PageHandler(this);
	/**
	 * -100 means no page is loaded yet; startPageLoad ignores requests for this page, and openPage
	 * resets it.
	 */
	private int lastLoadPage = -100;
	private int layoutMode = ReadDirection.HORIZONTAL;
	private Scroller scroller;
	private AsyncTask clearTask;
	public PdfViewGroup(Context context) {
		super(context);
		scroller = new Scroller(context);
		ViewGroup.LayoutParams wrapparLayoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// These three children are the only page views; getPageView maps every page index onto one
		// of them.
		PdfReaderView pdfReaderView1 = new PdfReaderView(context);
		PdfReaderView pdfReaderView2 = new PdfReaderView(context);
		PdfReaderView pdfReaderView3 = new PdfReaderView(context);
		this.addView(pdfReaderView1, wrapparLayoutParams);
		this.addView(pdfReaderView2, wrapparLayoutParams);
		this.addView(pdfReaderView3, wrapparLayoutParams);
		pageViews.put(0, pdfReaderView1);
		pageViews.put(1, pdfReaderView2);
		pageViews.put(2, pdfReaderView3);
		pdfReaderView1.setPageCallback(this);
		pdfReaderView2.setPageCallback(this);
		pdfReaderView3.setPageCallback(this);
	}
	
	private void setPageEnabled(int page, boolean enabled) {
		((PdfReaderView) getPageView(page)).reset(enabled);
	}
	
	/**
	 * Records the down point only once per gesture; touchTracked is cleared on ACTION_UP in
	 * onInterceptTouchEvent and onTouchEvent.
	 */
	private void recordTouchStart(MotionEvent e) {
		PdfReaderView v = ((PdfReaderView) getPageView(currentPage));
		if (v != null && !touchTracked) {
			v.downX = e.getX();
			v.downY = e.getY();
			touchTracked = true;
		}
	}
	
	public static void recycleTiles(List tiles) {
		if (tiles != null) {
			for (Iterator it = tiles.iterator(); it.hasNext();) {
				((PageTile) it.next()).release();
			}
		}
	}
	
	// Splits the rect into a 2x2 grid of tiles.
	public static Rect[] splitRect(Rect rt) {
		Rect[] rts = new Rect[4];
		int count = 4;
		int rows = (int) Math.sqrt(count);
		int cols = count / rows;
		int offsetX = rt.left;
		int offsetY = rt.top;
		int sliceWidth = (rt.right - rt.left) / rows;
		int sliceHeight = (rt.bottom - rt.top) / cols;

		for (int x = 0; x < rows; x++) {
			for (int y = 0; y < cols; y++) {
				// The index is y + x*cols, so 0 and 1 are the left column's top and bottom tiles,
				// and 2 and 3 are the right column's. For (0,0,101,200) the slices are 50x100 and
				// the tiles end at x=100 because integer division drops the remainder.
				rts[y + x * cols] = new Rect(
						offsetX + x * sliceWidth,
						offsetY + y * sliceHeight,
						offsetX + (x + 1) * sliceWidth,
						offsetY + (y + 1) * sliceHeight);
			}

		}
		return rts;
	}
	
	private void forwardTouch(MotionEvent e) {
		View v = getPageView(currentPage);
		if (v != null) {
			v.onTouchEvent(e);
		}
	}
	
	/**
	 * True for the current page and its direct neighbours, e.g. 4, 5 and 6 when currentPage is 5.
	 */
	private boolean isNearPage(int page) {
		return Math.abs(currentPage - page) < 2;
	}
	
	private void scrollToPageX(int position) {
		// Animates a 400 ms scroll to the page's aligned offset; postInvalidate leads to
		// computeScroll, which steps the Scroller.
		if (getScrollX() != (getWidth() * position)) {
			int scrollDistance = (getWidth() * position) - getScrollX();
			int duration = 400;
			scroller.startScroll(getScrollX(), 0, scrollDistance, 0, duration);
			postInvalidate();
		}
	}
	
	private void scrollToPageY(int position) {
		if (getScrollY() != (getHeight() * position)) {
			int scrollDistance = (getHeight() * position) - getScrollY();
			int duration = 400;
			scroller.startScroll(0, getScrollY(), 0, scrollDistance, duration);
			postInvalidate();
		}
	}
	
	final void ensurePageLoaded(int page) {
		if (page >= 0 && page < pageCount && isNearPage(page)) {
			PointF pageSize = pageSizes.getPageSize(page);
			// When the size is not cached, PageCallback2 (passed to the cache in setCore)
			// re-enters this method through onPageSizeReady.
			if (pageSize == null) {
				pageSizes.loadPageSize(page);
				onPageLoaded();
				((PdfReaderView) getPageView(page)).setViewSize(getWidth(), getHeight());
			} else {
				RectF rect = new RectF();
				// Fits the page inside the view while keeping its aspect ratio. For example, a
				// 600x800 page in a 1200x1920 view gives ratios 2.0 and 2.4, so zoom is 2.0 and
				// the rect is 1200x1600.
				float heightRatio = getHeight() / pageSize.y;
				float widthRatio = getWidth() / pageSize.x;
				float zoom = Math.min(widthRatio, heightRatio);
				Point t = new Point((int) (pageSize.x * zoom),
						(int) (pageSize.y * zoom));
				rect.set(0, 0, t.x, t.y);
				((PdfReaderView) getPageView(page)).setPage(page, rect, pageSize,getWidth(), getHeight());
				// With a cached preview the page shows at once, and if it is current a full-size
				// load is scheduled; otherwise the preview is requested asynchronously.
				PageBitmaps bits = pageInfoCache.getPageBitmaps(page, true);
				if (bits != null) {
					((PdfReaderView) getPageView(page)).setPreviewBitmap(bits);
					if (page == currentPage) {
						scheduleHdLoad();
					}
					onHdTilesApplied();
				} else {
					pageInfoCache.loadPreviewAsync(page, null);
				}
			}
		}
	}
	
	final View getPageView(int page) {
		// Maps page indices from -3 upward onto the three slots; adding the size first keeps -1
		// valid: (3 - 1) % 3 = 2, and page 4 gives 7 % 3 = 1.
		page = (pageViews.size() + page) % pageViews.size();
		return pageViews.get(page);
	}
	
	private void layoutPage(int page) {
		// Places a valid page at its offset along the reading axis, e.g. page 2 at x 2160..3240 in
		// a 1080-wide view. Out-of-range indices collapse their view to an empty rect.
		if (page >= 0 && page < pageCount) {
			if (layoutMode == ReadDirection.HORIZONTAL) {
				getPageView(page).layout(getWidth() * page, 0, getWidth() * (page + 1), getHeight());
			} else if (layoutMode == ReadDirection.VERTICAL) {
				getPageView(page).layout(0, getHeight() * page, getWidth(), getHeight()* (page + 1));
			}
		} else {
			getPageView(page).layout(0, 0, 0, 0);
		}
	}
	
	private void preparePrevPage() {
		// Runs after currentPage has moved back. The new previous page shares a slot with the old
		// next page (pages 4 and 7 both map to slot 1), so that view is reset before relayout and
		// load.
		setPageEnabled(currentPage - 1, false);
		layoutPage(currentPage - 1);
		ensurePageLoaded(currentPage - 1);
	}
	
	private void prepareNextPage() {
		setPageEnabled(currentPage + 1, false);
		layoutPage(currentPage + 1);
		ensurePageLoaded(currentPage + 1);
	}
	
	// Posts a delayed message that loads the full bitmap of the current page.
	private void scheduleHdLoad() {
		// Cancels HD work and any earlier pending message, so only the last page requested within
		// 400 ms starts a load.
		cancelHdLoad();
		int mCurrentPage = currentPage;
		handler.removeMessages(0);
		pendingPage = mCurrentPage;
		handler.sendMessageDelayed(Message.obtain(handler, 0, mCurrentPage), 400);
	}
	
	private boolean isZoomed() {
		return ((PdfReaderView) getPageView(currentPage)).isZoomed();
	}
	
	private int getPageScrollX() {
		// Offset at which the current page is aligned; caps held drags and measures fling distance
		// in onTouchEvent.
		return getWidth() * currentPage;
	}
	
	private int getPageScrollY() {
		return getHeight() * currentPage;
	}
	
	private void snapToPage() {
		if (layoutMode == ReadDirection.HORIZONTAL) {
			scrollToPageX(this.currentPage);
		} else if (layoutMode == ReadDirection.VERTICAL) {
			scrollToPageY(this.currentPage);
		}
	}
	
	private void cancelPageLoad() {
		Log.d("PDFViewGroup", "cancelLoadNormal ");
		if (renderTask != null) {
			renderTask.cancel(true);
		}
		renderTask = null;
	}
	
	protected final Bitmap renderPage(int page, int w, int h, int patchX, int patchY, int patchWidth, int patchHeight, Cookie c) {
		// Returns null without a core; otherwise draws the patch (patchX, patchY, patchWidth x
		// patchHeight) of the page scaled to w x h.
		if (core == null) {
			return null;
		}
		return core.drawPage(page, w, h, patchX, patchY, patchWidth, patchHeight, c);
	}
	
	protected final BitmapHolder renderPageBitmap(int page, RectF rect, Cookie c) {
		// Renders the whole page at the rect's size into a new bitmap; the holder wraps a null
		// bitmap when the core is gone.
		Bitmap bitmap = this.renderPage(page, (int) rect.width(), (int) rect.height(), 0, 0, (int) rect.width(), (int) rect.height(), c);
		BitmapHolder bitmapHolder = new BitmapHolder();
		bitmapHolder.setBitmap(bitmap);
		return bitmapHolder;
	}
	
	
	protected final BitmapHolder renderPageInto(BitmapHolder bmHolder, int page, RectF rect, Cookie c) {
		// Redraws the whole page into the holder's existing bitmap and returns the same holder;
		// without a core the bitmap stays unchanged.
		Bitmap bitmap = bmHolder.getBitmap();
		int w = (int) rect.width();
		int h = (int) rect.height();
		int patchX = 0;
		int patchY = 0;
		int patchWidth = (int) rect.width();
		int patchHeight = (int) rect.height();
		if (core != null) {
			core.drawPageSynchrinized(page, bitmap, w, h, patchX, patchY,patchWidth, patchHeight, c);
		}
		Log.e("msg", "drawBitmap... page..." + rect);
		return bmHolder;
	}
	
	public abstract void onPageLoaded();
	
	public abstract void onPageChanged(int currentPage);
	
	public final void startPageLoad(int page, RectF rect) {
		if (lastLoadPage == page) {
			Log.d("PDFViewGroup", "startLoadTask lastLoadPage = page ="+ lastLoadPage);
			return;
		}
		// With no usable rect yet, the code falls back to setting up the page and its preview.
		if (rect == null || rect.isEmpty()) {
			Log.d("PDFViewGroup", "cancelLoadTask page = "+ page);
			ensurePageLoaded(page);
			return;
		}
		cancelPageLoad();
		Log.d("PDFViewGroup", "startLoadTask page = " + page);
		lastLoadPage = page;
		renderTask = new PageLoadTask(this, page, rect);
		renderTask.execute();
	}
	
	public final void applyHdTiles(int page, PageBitmaps pageBitmaps) {
		// Accepts preview bitmaps only for the current page or a neighbour; a missing set or
		// missing left bitmap triggers another asynchronous request.
		if (isNearPage(page)) {
			if (pageBitmaps == null || pageBitmaps.getLeftBitmap() == null) {
				pageInfoCache.loadPreviewAsync(page, null);
			} else {
				((PdfReaderView) getPageView(page)).setPreviewBitmap(pageBitmaps);
				if (currentPage == page) {
					scheduleHdLoad();
				}
				onHdTilesApplied();
			}
		}
	}
	
	@Override
	public final void startHdLoad(Rect sRect, int pageWidth, int pageHeight,int page) {
		((PdfReaderView) getPageView(page - 1)).recycleHd();
		((PdfReaderView) getPageView(page + 1)).recycleHd();
		// Once the neighbours' HD tiles are freed, both pending renders are cancelled before the
		// new HdLoadTask starts.
		cancelPageLoad();
		cancelHdLoad();
		hdTask = new HdLoadTask(this, sRect, page, pageWidth, pageHeight);
		hdTask.execute();
	}
	
	public abstract void onLinkSelected(LinkInfo linkInfo);
	
	public final void setCore(MuPDFCore core, PreviewCache pageInfoCache) {
		// Must run before openPage and ensurePageLoaded, which use pageSizes and pageInfoCache
		// without null checks.
		this.core = core;
		this.pageInfoCache = pageInfoCache;
		this.pageSizes = new PageSizeCache(core, new PageCallback2(this));
	}
	
	public abstract void onHdTilesApplied();
	
	public final void setLayoutMode(int layoutMode) {
		this.layoutMode = layoutMode;
		requestLayout();
	}
	
	@Override
	public final void dispatchLink(LinkInfo linkInfo) {
		onLinkSelected(linkInfo);
	}
	
	public abstract void onHdRefreshed();
	
	public final void openPage(int page) {
		onPageClosing();
		// Resetting lastLoadPage lets startPageLoad accept the new page even if it equals the old
		// one.
		lastLoadPage = -100;
		currentPage = page;
		pageCount = core.countPages();
		// Only the upper bound is checked; an index past the last page falls back to page 0.
		if (page > pageCount - 1) {
			currentPage = 0;
		}
		Log.d("PDFViewGroup", "cancelLoadNormal openPage****");
		// All in-flight work and cached previews are dropped before the three views are reset and
		// the current page, then its neighbours, are loaded.
		cancelPageLoad();
		cancelHdLoad();
		pageSizes.cancelAll();
		pageInfoCache.recycle(false);
		setPageEnabled(currentPage, true);
		setPageEnabled(currentPage - 1, true);
		setPageEnabled(currentPage + 1, true);
		requestLayout();
		ensurePageLoaded(currentPage);
		ensurePageLoaded(currentPage - 1);
		ensurePageLoaded(currentPage + 1);
		onPageChanged(currentPage);
	}
	
	@Override
	public void computeScroll() {
		// Steps the animation started in scrollToPageX/Y; each frame posts another invalidate
		// until the Scroller finishes.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}
	
	public abstract void onPageClosing();
	
	@Override
	public final void refreshHd() {
		onHdRefreshed();
	}
	
	@Override
	public final void holdPrevDrag() {
		dragPrevHeld = true;
	}
	
	@Override
	public final void holdNextDrag() {
		dragNextHeld = true;
	}
	
	@Override
	public final void holdUpDrag() {
		dragUpHeld = true;
	}
	
	@Override
	public final void holdDownDrag() {
		dragDownHeld = true;
	}

	@Override
	public final void cancelHdLoad() {
		if (hdTask != null) {
			hdTask.cancel(true);
		}
		hdTask = null;
	}
	
	public final int getCurrentPage() {
		return currentPage;
	}
	
	public final void release() {
		if (core == null) {
			Log.w("ww", "core:::::null onExit");
			return;
		}
		// Callbacks and tasks are stopped first, then the shared cookie is aborted and destroyed,
		// and only then the core.
		pageSizes.cancelAll();
		handler.removeMessages(0, Integer.valueOf(pendingPage));
		cancelHdLoad();
		cancelPageLoad();
		if (clearTask != null) {
			clearTask.cancel(true);
		}
		clearTask = null;
		if (cookie != null) {
			cookie.abort();
			cookie.destroy();
		}
		core.onDestroy();
		core = null;
		Log.w("ww", "--->onDetachedFromWindow()" + System.currentTimeMillis());
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		this.intercepting = super.onInterceptTouchEvent(ev);
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Start point for the drag threshold; a running snap animation is stopped so the
			// finger takes over.
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			break;
		case MotionEvent.ACTION_UP:
			touchTracked = false;
			if (isZoomed()) {
				snapToPage();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (layoutMode == ReadDirection.HORIZONTAL) {
				// A drag handed back by the page view is always taken. Otherwise a single-finger
				// move of more than 5 px is intercepted, and smaller moves reset the baseline:
				// down at 100 then 104 does not trigger, but 104 then 110 does.
				if (this.dragPrevHeld || this.dragNextHeld) {
					this.intercepting = true;
				} else if (!isZoomed() && ev.getPointerCount() == 1 && Math.abs((ev.getX() - downX)) > 5) {
					this.intercepting = true;
				} else {
					this.downX = (int) ev.getX();
				}
			} else if (layoutMode == ReadDirection.VERTICAL) {
				if (this.dragUpHeld || this.dragDownHeld) {
					this.intercepting = true;
				} else if (!isZoomed() && ev.getPointerCount() == 1 && Math.abs((ev.getY() - downY)) > 5) {
					this.intercepting = true;
				} else {
					this.downY = (int) ev.getY();
				}
			}
			break;
		default:
			break;
		}
		return this.intercepting;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int count = getChildCount();
		// Children are first laid side by side by measured size. layoutPage then moves the three
		// slots to the current page and its neighbours, and the group scrolls to the current page.
		if (layoutMode == ReadDirection.HORIZONTAL) {
			int currentXOffset = 0;
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				if (child.getVisibility() != View.GONE) {
					int childWidth = child.getMeasuredWidth();
					child.layout(currentXOffset, 0,
							currentXOffset + childWidth,
							child.getMeasuredHeight());
					currentXOffset += childWidth;
				}
			}
			layoutPage(currentPage - 1);
			layoutPage(currentPage);
			layoutPage(currentPage + 1);
			scrollTo(currentPage * getWidth(), 0);
		} else {
			int currentYOffset = 0;
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				if (child.getVisibility() != View.GONE) {
					int childHeight = child.getMeasuredHeight();
					child.layout(0, currentYOffset,
							child.getMeasuredWidth(), currentYOffset
									+ childHeight);
					currentYOffset += childHeight;
				}
			}
			layoutPage(currentPage - 1);
			layoutPage(currentPage);
			layoutPage(currentPage + 1);
			scrollTo(0, currentPage * getHeight());
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// Every child is measured with the group's own specs.
			child.measure(widthMeasureSpec, heightMeasureSpec);
		}
	}
	
	private VelocityTracker velocityTracker;
	private int downX;
	private int downY;
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(e);
		switch (e.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// dx and dy are positive when the finger moves left or up, towards the next page.
			float dx = downX - e.getX();
			float dy = downY - e.getY();
			if (layoutMode == ReadDirection.HORIZONTAL) {
				// After a hand-off towards the previous page, a reversing finger scrolls the group
				// back no further than the aligned offset. For example, width 1080, page 2,
				// scrollX 2000 and dx 120 give min(120, 160) = 120. Once aligned, further movement
				// goes to the page view as an edge drag.
				if (dragPrevHeld && dx > 0) {
					boolean allowed = getScrollX() < getWidth()* currentPage;
					if (allowed) {
						scrollBy((int) Math.min(dx, getPageScrollX()- getScrollX()), 0);
						edgeDrag = false;
					} else {
						recordTouchStart(e);
						forwardTouch(e);
						edgeDrag = true;
					}
				} else if (dragNextHeld && dx < 0) {
					boolean allowed = getScrollX() > currentPage* getWidth();
					if (allowed) {
						scrollBy((int) Math.max(dx, getPageScrollX()- getScrollX()), 0);
						edgeDrag = false;
					} else {
						recordTouchStart(e);
						edgeDrag = true;
						forwardTouch(e);
					}
				} else {
					// Plain drag: scroll by the step and move the baseline so the next step is
					// relative.
					scrollBy((int) dx, 0);
					this.downX = (int) e.getX();
				}
			} else if (layoutMode == ReadDirection.VERTICAL) {
				if (dragUpHeld && dy > 0) {
					boolean allowed = getScrollY() < getHeight() * currentPage;
					if (allowed) {
						scrollBy(0,(int) Math.min(dy,getPageScrollY() - getScrollY()));
						edgeDrag = false;
					} else {
						recordTouchStart(e);
						forwardTouch(e);
						edgeDrag = true;
					}
				} else if (dragDownHeld && dy < 0) {
					boolean allowed = getScrollY() > getHeight()* currentPage;
					if (allowed) {
						scrollBy(0,(int) Math.max(dy,getPageScrollY() - getScrollY()));
						edgeDrag = false;
					} else {
						recordTouchStart(e);
						edgeDrag = true;
						forwardTouch(e);
					}
				} else {
					scrollBy(0, (int) dy);
					downY = (int) e.getY();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// Velocity is in pixels per second. A rightward speed above 100 with the page moved
			// over a tenth of the width (108 px in a 1080-wide view) goes back a page, the same
			// leftward goes forward, and anything else snaps back.
			velocityTracker.computeCurrentVelocity(1000);
			if (layoutMode == ReadDirection.HORIZONTAL) {
				float xvel = velocityTracker.getXVelocity();
				int diff_xvel = Math.abs(getScrollX() - getPageScrollX());
				if (edgeDrag) {
					forwardTouch(e);
					snapToPage();
				} else if (xvel > 100 && diff_xvel > getWidth() / 10) {
					// On the first page the flick only scrolls back, yet onPageChanged is still
					// reported.
					if (currentPage > 0) {
						currentPage--;
						onPageClosing();
						ensurePageLoaded(currentPage);
						preparePrevPage();
					}
					scrollToPageX(currentPage);
					onPageChanged(this.currentPage);
					if (isZoomed()) {
						forwardTouch(e);
					}
				} else if (xvel < -100 && diff_xvel > getWidth() / 10) {
					if (currentPage < pageCount - 1) {
						currentPage++;
						onPageClosing();
						ensurePageLoaded(currentPage);
						prepareNextPage();
					}
					scrollToPageX(currentPage);
					onPageChanged(this.currentPage);
					if (isZoomed()) {
						forwardTouch(e);
					}
				} else {
					snapToPage();
					if (dragPrevHeld || dragNextHeld) {
						forwardTouch(e);
					}
				}
			} else if (layoutMode == ReadDirection.VERTICAL) {
				float yvel = velocityTracker.getYVelocity();
				int diff_yvel = Math.abs(getScrollY() - getPageScrollY());
				if (edgeDrag) {
					forwardTouch(e);
					snapToPage();
				} else if (yvel > 100 && diff_yvel > getHeight() / 20) {
					if (currentPage > 0) {
						currentPage--;
						scrollToPageY(currentPage);
						onPageChanged(this.currentPage);
						onPageClosing();
						preparePrevPage();
						ensurePageLoaded(currentPage);
					} else {
						scrollToPageY(currentPage);
					}
					if (isZoomed()) {
						forwardTouch(e);
					}
				} else if (yvel < -100 && diff_yvel > getHeight() / 20) {
					if (currentPage < pageCount - 1) {
						currentPage++;
						onPageClosing();
						ensurePageLoaded(currentPage);
						prepareNextPage();
					}
					scrollToPageY(currentPage);
					onPageChanged(this.currentPage);
					if (isZoomed()) {
						forwardTouch(e);
					}
				} else {
					snapToPage();
					if (dragUpHeld || dragDownHeld) {
						forwardTouch(e);
					}
				}
			}
			// Per-gesture state is cleared so the next gesture starts fresh.
			edgeDrag = false;
			touchTracked = false;
			this.dragPrevHeld = false;
			this.dragNextHeld = false;
			this.dragUpHeld = false;
			this.dragDownHeld = false;
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}
		return true;
	}
	
	@Override
	public void scrollTo(int x, int y) {
		if (layoutMode == ReadDirection.HORIZONTAL) {
			// Clamps the scroll to the first and last page, e.g. 0..4320 for five pages 1080 wide;
			// with any other layoutMode the scroll is ignored.
			x = Math.max(0, Math.min(x, getWidth()*(pageCount - 1)));
			super.scrollTo(x, y);
		} else if (layoutMode == ReadDirection.VERTICAL) {
			y = Math.max(0, Math.min(y, getHeight() * (pageCount - 1)));
			super.scrollTo(x, y);
		}
	}
}
