/*
 * A horizontal pager that places the document's pages side by side at the view's width and scrolls
 * between them. There are three PageView children, reused round-robin: page n is shown by child n
 * mod 3, so only the current page and its neighbours hold content. A page first gets a bitmap
 * decoded from the path supplied by getPageFilePath, scaled to fit. About 300 ms after a page
 * becomes current, ScrollHandler has setPageCore fetch a MuPDFCore through loadCore and start
 * rendering. A drag moves the pager unless a PageView's swipe callback has locked it; while
 * locked, the drag goes to the page.
 */
package com.bratevel.pdfreadlib.view.paging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.Toast;

import com.artifex.mupdfdemo.MuPDFCore;
import com.bratevel.pdfreadlib.common.preview.BitmapHolder;

import java.util.WeakHashMap;

public abstract class PagedScrollView extends ViewGroup implements PageViewListener {

	private final Handler pageHandler;//页面处理
	private final Scroller scroller;
	/**
	 * In pixels per second, compared with the X velocity that the VelocityTracker computes over
	 * 1000 ms units.
	 */
	private final int flingThreshold = 100; //翻页的限制最小速度值
	private VelocityTracker velocityTracker;  //计算滑动速度的VelocityTracker对象
	/**
	 * Package-visible so ScrollHandler can check whether a delayed request still concerns the
	 * current page.
	 */
	int currentPage = 0; //当前页码
	private int pageCount = 1; //页面总数量

	/**
	 * Keys 0 to 2 hold the three reused children; getPageView maps any page index onto them.
	 */
	private SparseArray pageViews = new SparseArray(3); //页面布局

	private int lastTouchX; //最后手指在X轴上的坐标
	/**
	 * The index of the most recently scheduled delayed load.
	 */
	private int pendingPage = 0;
	/**
	 * Set through onSwipeLeft and onSwipeRight by the PageViews, and cleared at the end of every
	 * ACTION_UP in onTouchEvent.
	 */
	private boolean scrollLocked = false; //标记页面是否可以向左滑动
	private boolean scrollLockedRight = false;// 标记页面是否可以向右滑动
	private boolean animating; //标记页面是否在滚动动画状态中
	private boolean intercepting;

	/**
	 * True while a locked drag is being forwarded to the page instead of moving the pager; on
	 * release it makes the pager forward the up event and snap back.
	 */
	private boolean turning;//是否处于翻页状态
	/**
	 * Lets the touch-down point be recorded once per gesture; it is cleared on ACTION_UP in
	 * onInterceptTouchEvent.
	 */
	private boolean touchPending;

	/**
	 * WeakHashMap 除了key是弱引用 其他与 HashMap实现一样
	 * 当弱应用的key在gc中被回收是 自动移除对应Entry
	 */
	/***当JVM的内存资源不足时，JVM便会自动启动GC，清除掉这些只被弱引用关联的对象***/
	private WeakHashMap pageBitmaps;
	/**
	 * Caches the MuPDFCore returned by loadCore for each page index; releasePage drops the entry
	 * when its child is recycled.
	 */
	private SparseArray pageCores;

	public PagedScrollView(Context context) {
		super(context);
		pageHandler = new ScrollHandler(this);
		pageBitmaps = new WeakHashMap();
		pageCores = new SparseArray();
		this.scroller = new Scroller(context);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);//布局
		// 添加三个PageView组件,按页码循环复用,分别显示当前页及其前后页
		PageView left = new PageView(context);
		PageView center = new PageView(context);
		PageView right = new PageView(context);
		addView(left, params);
		addView(center, params);
		addView(right, params);
		pageViews.put(0, left);
		pageViews.put(1, center);
		pageViews.put(2, right);
		left.setListener(this);
		center.setListener(this);
		right.setListener(this);
	}

	/**
	 * Catches Error such as OutOfMemoryError and returns null, which renderPage treats as an
	 * undecodable page and leaves unrendered.
	 */
	private static Bitmap decodeBitmap(String filePath) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeFile(filePath);
		} catch (Error error) {
			error.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Clears the child that shows index (cleanHD is passed to clearPage) and forgets the core
	 * cached for that index, so the next setPageCore calls loadCore again.
	 */
	private void releasePage(int index, boolean cleanHD) {
		((PageView) getPageView(index)).clearPage(cleanHD);
		this.pageCores.get(index);
		this.pageCores.remove(index);
	}

	private void recordTouchStart(MotionEvent event) {
		PageView pageView = (PageView) getPageView(currentPage);
		if ((pageView != null) && (!this.touchPending)) {
			pageView.touchDownX = event.getX();
			pageView.touchDownY = event.getY();
			this.touchPending = true;
		}
	}

	private void dispatchTouch(MotionEvent event) {
		View pageView = getPageView(currentPage);
		if (pageView != null) {
			pageView.onTouchEvent(event);
		}
	}

	private boolean isPageAtEdge() {
		return ((PageView) getPageView(currentPage)).isChanged();
	}

	/**
	 * Example: page 3 at width 1080 sits at scroll offset 3240.
	 */
	private int currentPageOffset() {
		return currentPage * getWidth();
	}

	private void snapToCurrentPage() {
		scrollToPage(currentPage);
	}

	private void stopScroll() {
		if (!this.scroller.isFinished()) {
			this.scroller.abortAnimation();
		}
	}

	/**
	 * 将页面滚动到参数targetPage指定的位置
	 *
	 * @param targetPage 目标页码
	 */
	private void scrollToPage(int targetPage) {
		// Starts a 500 ms animation from the current offset to page targetPage; for example, width 1080,
		// scrollX 1300 and targetPage 1 give offset -220.
		if (getScrollX() != targetPage * getWidth()) {
			int offset = targetPage * getWidth() - getScrollX();//移动距离
			this.scroller.startScroll(getScrollX(), 0, offset, 0, 500);
			postInvalidate();
		}
	}

	private void resetCurrentPage() {
		((PageView) getPageView(currentPage)).reset();
	}

	/**
	 * Indexes outside 0 to pageCount-1 are skipped, so the missing neighbours of the first and
	 * last page are ignored.
	 */
	private void ensurePageLoaded(int index) {
		if ((index >= 0) && (index < pageCount)) {
			renderPage(index);
		}
	}

	/**
	 * Example: a 1240x1754 bitmap in a 1080x1920 view gives scale min(0.871, 1.095) = 0.871 and a
	 * 1080x1527 rectangle; the width-bound factor wins, so the page fits without cropping. If
	 * there is no path, the page is left as it was.
	 */
	private void renderPage(int index) {
		Bitmap photo = null;
		BitmapHolder bitmapHolder = (BitmapHolder) pageBitmaps.get(index);
		if (bitmapHolder == null) { //WeakHashMap中没有数据时从文件解码
			String photoPath = getPageFilePath(index);
			if (photoPath == null) {
				return;
			}
			photo = decodeBitmap(photoPath);
			if (photo != null) {
				bitmapHolder = new BitmapHolder();
				bitmapHolder.setBitmap(photo);
			} else {
				bitmapHolder = null;
			}
		}
		//获取到页面数据则进行渲染
		if (bitmapHolder != null) {
			photo = bitmapHolder.getBitmap();
			PointF size = null;
			if (photo != null) {
				size = new PointF(photo.getWidth(), photo.getHeight());
			}
			RectF rect = new RectF();
			float scale = Math.min(getWidth() / size.x, getHeight() / size.y);//缩放比例
			Point point = new Point((int) (size.x * scale), (int) (scale * size.y));//缩放后的像素
			rect.set(0.0F, 0.0F, point.x, point.y);
			((PageView) getPageView(index)).setPage(index, rect, getWidth(), getHeight());
			((PageView) getPageView(index)).setPageBitmap(bitmapHolder);
		}
	}

	/**
	 * Example with three children: index -1 maps to (−1+3)%3 = 2 and index 4 to 1; the arithmetic
	 * stays non-negative for indexes down to -3.
	 */
	final View getPageView(int index) {
		int i = (index + this.pageViews.size()) % this.pageViews.size();
		return (View) this.pageViews.get(i);
	}

	/**
	 * Page 2 at width 1080 goes to 2160–3240; an index outside the document gets a zero rectangle,
	 * so its child draws nothing.
	 */
	private void layoutPage(int index) {
		if ((index >= 0) && (index < pageCount)) {
			getPageView(index).layout(index * getWidth(), 0, (index + 1) * getWidth(), getHeight());
		} else {
			getPageView(index).layout(0, 0, 0, 0);
		}
	}

	public abstract MuPDFCore loadCore(int index);

	@Override
	public final void onSwipeLeft() {
		scrollLocked = true;
	}

	/**
	 * Resets the current page, clears the decoded-bitmap cache, releases the three children and
	 * their cores, and relayouts. It then decodes bitmaps for the current page and its neighbours
	 * and schedules the core load for the current page only.
	 */
	public final void setDocument(int newIndex, int total) {
		currentPage = newIndex;
		pageCount = total;
		resetCurrentPage();
		onZoomReset();
		// 清空之前的图片缓存
		pageBitmaps.clear();
		releasePage(currentPage, true);
		releasePage(currentPage - 1, true);
		releasePage(currentPage + 1, true);
		requestLayout();
		ensurePageLoaded(currentPage);
		scheduleLoad(currentPage);
		ensurePageLoaded(currentPage - 1);
		ensurePageLoaded(currentPage + 1);
	}

	/**
	 * Empty bounds skip loading. A cached core is reused; if loadCore returns null, nothing is
	 * cached and the page keeps its bitmap.
	 */
	public final void setPageCore(int index, RectF bounds) {
		resetCurrentPage();
		if (!bounds.isEmpty()) {
			MuPDFCore core = (MuPDFCore) pageCores.get(index);
			if (core == null) {
				core = loadCore(index);
				pageCores.put(index, core);
			}
			if (core != null) {
				((PageView) getPageView(index)).core = core;
				((PageView) getPageView(index)).startPageRender();
			}
		}
	}

	public abstract String getPageFilePath(int pageIndex);

	@Override
	public final void onSwipeRight() {
		this.scrollLockedRight = true;
	}

	@Override
	public final void onZoomReset() {
		((PageView) getPageView(currentPage)).resetView();
	}

	/**
	 * Resets the zoom of the current page and drops the rendered tiles of both neighbours.
	 */
	@Override
	public final void onPageShown(int index) {
		onZoomReset();
		((PageView) getPageView(index - 1)).clearTiles();
		((PageView) getPageView(index + 1)).clearTiles();
	}

	/**
	 * Advances the animation started by scrollToPage; scrollTo clamps each step to the document's
	 * range.
	 */
	@Override
	public void computeScroll() {
		if (this.scroller.computeScrollOffset()) {
			scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
			postInvalidate();
		}
		if (currentPageOffset() == getScrollX()) {
			this.animating = false;
		}
	}

	public final int getCurrentPage() {
		return this.currentPage;
	}

	public final void loadPageAt(int index) {
		renderPage(index);
	}

	/**
	 * True for the current page and its two direct neighbours.
	 */
	public final synchronized boolean isNearPage(int index) {
		boolean near = false;
		if (Math.abs(this.currentPage - index) < 2) {
			near = true;
		}
		return near;
	}

	/**
	 * True only for the current page while no core is cached for it.
	 */
	public final synchronized boolean isPendingLoad(int index) {
		boolean pending = false;
		if (index == this.currentPage) {
			MuPDFCore core = (MuPDFCore) this.pageCores.get(index);
			if (core == null) {
				pending = true;
			}
		}
		return pending;
	}

	/**
	 * scheduleLoad方法
	 * 延迟300毫秒加载指定页的数据
	 *
	 * @param index 页面索引
	 */
	public final void scheduleLoad(int index) {
		this.pageHandler.removeMessages(0, Integer.valueOf(this.pendingPage));//移除待处理页面消息
		this.pendingPage = index;//记录待加载页面索引
		Message message = this.pageHandler.obtainMessage(0, Integer.valueOf(index));//创建页面消息
		// ScrollHandler acts only if the index is still current and its PageView has no core, so a
		// request for a page the user has already left does nothing.
		this.pageHandler.sendMessageDelayed(message, 300L);//延迟发送消息
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		resetCurrentPage();
		onZoomReset();
		this.pageBitmaps.clear();
	}

	/**
	 * Once this returns true, the rest of the gesture goes to onTouchEvent. A horizontal move of
	 * more than 5 px, or an active swipe lock, starts the takeover. Multi-touch or a page whose
	 * isChanged is true keep resetting lastTouchX, so the child keeps the gesture and no offset
	 * builds up.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		this.intercepting = super.onInterceptTouchEvent(event);
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// 如果按下时，页面正在滚动，则停止滚动
				this.lastTouchX = ((int) event.getX());
				stopScroll();
				break;
			case MotionEvent.ACTION_MOVE:
				// 按下并移动，则认为是滚动
				stopScroll();
				if ((scrollLocked) || (this.scrollLockedRight)) {
					this.intercepting = true;
				} else if ((isPageAtEdge()) || (event.getPointerCount() > 1)) {
					this.lastTouchX = ((int) event.getX());
				} else if (Math.abs(event.getX() - this.lastTouchX) > 5.0F) {
					this.intercepting = true;
				} else {
					this.lastTouchX = ((int) event.getX());
				}
				break;
			case MotionEvent.ACTION_UP:
				this.touchPending = false;
				break;
		}
		return this.intercepting;
	}

	/**
	 * Children are first laid side by side at their measured widths. layoutPage then places the
	 * three page slots at their page positions, and the scroll jumps straight to the current page
	 * without animation.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		int cl = 0;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != 8) {
				int cw = child.getMeasuredWidth();

				child.layout(cl, 0, cl + cw, child.getMeasuredHeight());
				cl += cw;
			}
		}
		layoutPage(currentPage - 1);
		layoutPage(currentPage);
		layoutPage(currentPage + 1);
		scrollTo(currentPage * getWidth(), 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			child.measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * Example at width 1080: a release moving right at more than 100 px/s and more than 216 px
	 * from the current page's offset turns back one page. Turning back recycles the child that
	 * held the old next page, because c-2 and c+1 share a child; turning forward likewise recycles
	 * the child of the old previous page. On the last page, a fast leftward fling shows the
	 * page-count toast even without distance.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (this.velocityTracker == null) {
			this.velocityTracker = VelocityTracker.obtain();
		}
		this.velocityTracker.addMovement(event);
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP: {
				this.velocityTracker.computeCurrentVelocity(1000);
				int velocityX = (int) this.velocityTracker.getXVelocity();
				int offsetX = Math.abs(getScrollX() - currentPageOffset());
				if (this.turning) {
					dispatchTouch(event);
					snapToCurrentPage();
				} else if ((velocityX > flingThreshold) && (offsetX > getWidth() / 5)) {
					//手向右划动超过指定距离则前翻到上一页
					if (currentPage > 0) {
						currentPage -= 1;
						layoutPage(currentPage - 1);
						releasePage(currentPage - 1, false);
						ensurePageLoaded(currentPage - 1);
						scheduleLoad(currentPage);
						onZoomReset();
					}
					scrollToPage(currentPage);
					if (isPageAtEdge()) {
						dispatchTouch(event);
					}
				} else if ((velocityX < -flingThreshold)
						&& ((offsetX > getWidth() / 5) || (currentPage == this.pageCount - 1))) {
					//手向左划动超过指定距离则翻到下一页；最后一页的滚动被限制住，快速左划即提示试读结束
					if (currentPage < this.pageCount - 1) {
						currentPage += 1;
						layoutPage(currentPage + 1);
						releasePage(currentPage + 1, false);
						ensurePageLoaded(currentPage + 1);
						scheduleLoad(currentPage);
						onZoomReset();
					} else {
						Toast.makeText(getContext(), "在线试读只能阅读"+pageCount+"页", Toast.LENGTH_SHORT).show();
					}
					scrollToPage(currentPage);
					if (isPageAtEdge()) {
						dispatchTouch(event);
					}
				} else {
					snapToCurrentPage();
					if (scrollLocked || scrollLockedRight) {
						dispatchTouch(event);
					}
				}
				this.turning = false;
				this.scrollLocked = false;
				this.scrollLockedRight = false;
				this.velocityTracker.recycle();
				this.velocityTracker = null;
				break;
			}
			// offsetX is positive when the finger moves left. When locked, the drag first scrolls
			// the pager back to the current page's offset, never past it; after that, the events
			// go to the page.
			case MotionEvent.ACTION_MOVE: {
				/**************翻页处理，翻页时，而不是在页面跟随移动***************/
				float offsetX = this.lastTouchX - event.getX();
				if ((this.scrollLocked) && (offsetX > 0.0F)) {//向左翻页并且正在滚动中
					if (getScrollX() < getWidth() * currentPage) {
						scrollBy((int) Math.min(offsetX, currentPageOffset() - getScrollX()), 0);
						this.turning = false;
					} else {
						recordTouchStart(event);
						dispatchTouch(event);
						this.turning = true;
					}
				} else if ((this.scrollLockedRight) && (offsetX < 0.0F)) {//向右翻页并且正在滚动中
					if (getScrollX() > currentPage * getWidth()) {
						scrollBy((int) Math.max(offsetX, currentPageOffset() - getScrollX()), 0);
						this.turning = false;
					} else {
						recordTouchStart(event);
						this.turning = true;
						dispatchTouch(event);
					}
				} else {
					// In the unlocked case, the pager follows the finger and lastTouchX tracks it
					// so each move adds only its own delta.
					if (!this.animating) {
						scrollBy((int) offsetX, 0);
						this.lastTouchX = ((int) event.getX());
					}
				}
				break;
			}
		}
		return true;
	}

	/**
	 * Clamps to 0 through (pageCount-1)*width, so 5 pages at width 1080 stop at 4320. Scrollbys
	 * and scroller steps pass through here too.
	 */
	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(Math.max(0, Math.min(x, (this.pageCount - 1) * getWidth())), y);
	}

}
