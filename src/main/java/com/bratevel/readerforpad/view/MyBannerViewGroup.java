/*
 * Horizontal paging banner that reuses three image views for any number of pages. Layout places
 * the current page and its two neighbours at width-sized offsets, then scrolls to the current
 * page. A drag moves the content directly, and on release the horizontal velocity decides whether
 * to go one page back, one page forward, or snap back with a Scroller animation that computeScroll
 * drives. The gesture detector sees every event first and reports confirmed taps as clicks, and
 * setItems resets the page count and returns to page 0.
 */
package com.bratevel.readerforpad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Scroller;

import com.bratevel.common.util.Logger;
import com.bratevel.padfordooland.reader.R;

import java.util.List;

public class MyBannerViewGroup extends ViewGroup{
	/**
	 * Starts at 3 to match the three built-in views until setItems replaces it with the item
	 * count.
	 */
	int pageCount = 3;
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int currentIndex = 0;
	private int lastX;
	/**
	 * Keys 0 to 2 hold the three reused views, and any page number is wrapped onto them by
	 * getImageView.
	 */
	private SparseArray<ImageView> imageViews = new SparseArray<ImageView>();
	public GestureDetector gestureDetector;
	/**
	 * Minimum release speed, in pixels per second as computed in onTouchEvent, needed to turn a
	 * page.
	 */
	private final int swipeThreshold = 150;
	
	public BannerListener listener;//事件监听器
	 /**
	  * Raw screen coordinates of the last down event, used only to judge drag direction in
	  * dispatchTouchEvent.
	  */
	 private float downX = 0;
	 private float downY = 0;

	
	List items;//数据项列表
	
	public MyBannerViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		//加载滑动对象
		init(context);	
			
	}
	
	public MyBannerViewGroup(Context context) {
		super(context);
		//加载滑动对象
		init(context);
	}
	
	//加载到屏幕
	private void init(Context context){
		scroller = new Scroller(context);
		
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		
		ImageView v1 = new ImageView(context);
		v1.setImageResource(R.drawable.banner_img);
		ImageView v2 = new ImageView(context);
		v2.setImageResource(R.drawable.banner_img);
		ImageView v3 = new ImageView(context);
		v3.setImageResource(R.drawable.banner_img);
		
		addView(v1, params);
		addView(v2, params);
		addView(v3, params);
		
		imageViews.put(0, v1);
		imageViews.put(1, v2);
		imageViews.put(2, v3);
		
		
		//Initialize the gesture detector
		gestureDetector = new GestureDetector(
				this.getContext(), new BannerGestureListener(this));
		
	}
	
	/**
	 * 获取指定页码的视图，页码可以为负数
	 */
	private ImageView getImageView(int page){
		// Wraps a page onto the three views: page -1 gives (3 - 1) % 3 = 2, and page 4 gives 7 % 3
		// = 1.
		int index = (imageViews.size() + page) % imageViews.size();
		return imageViews.get(index);
	}
	
	/**
	 * 布局指定页面
	 */
	private void layoutPage(int page){
		
		// A neighbour before page 0 or past the last page gets an empty rectangle, so its reused
		// view shows nothing at the edge.
		if (page < 0 || page >= pageCount){
			getImageView(page).layout(0, 0, 0, 0);
			return;
		}
		
		// Page p covers p*width up to (p+1)*width, so a width of 800 puts page 2 at 1600..2400,
		// and scrolling to 1600 shows it.
		int left = getWidth() * page;
		int top = 0;
		int right = getWidth() * (page + 1);
		int bottom = getHeight();
		
		getImageView(page).layout(left, top, right, bottom);
	}
	

	private void notifyListener(int page){
		if (listener != null){
			listener.onPageSettled(page);
		}
	}
	/**
	 * 平滑滚动到指定页。
	 */
	private void smoothScrollToPage(int page){	
		
		// dx is the distance from the current scroll position to the page's left edge. The
		// Scroller animates it over 500 ms, one frame at a time in computeScroll.
		int dx = getWidth() * page - getScrollX();
		scroller.startScroll(getScrollX(), 0, dx, 0, 500);
		
		postInvalidate();
	}
	
	/**
	 * 设置默认的封面
	 */
	public final void setDefaultImage() {
		getImageView(0).setImageResource(R.drawable.banner);
		Logger.info("bannerX", "width = "+getWidth()+ " height = "+getHeight());
	}
	
	/**
	 * 调整bannerview的高度
	 * @param height banner拉伸高度
	 */
	public final void setBannerHeight(int height) {
		// The view must already have layout params, from its parent or set earlier, before its
		// height can be changed.
		ViewGroup.LayoutParams params = getLayoutParams();
		params.height = height;
		setLayoutParams(params);
	}
	
	/**
	 * 设置当前页的背景图
	 * @param bitmap 当前页的背景图片
	 */
	public final void setPageBitmap(Bitmap bitmap, int position) {
		getImageView(position).setImageBitmap(bitmap);
		Logger.debug("View", "w*h:  "+getWidth()+"*"+getHeight());
	}
	
	/**
	 * 设置数据项
	 * @param items 数据项列表
	 */
	public final void setItems(List items) {
		this.items = items;
		// 不断变化的图片数量
		pageCount = items == null ? 0 : items.size();
		currentIndex = 0;
		requestLayout();
	}
	
	/**
	 * 获取当前页码
	 * @return 当前的页码
	 */
	public final int getCurrentIndex() {
		return currentIndex;
	}
	
	@Override
	public void computeScroll() {
		// On each frame while the animation runs, move to the Scroller's position and schedule the
		// next frame. The clamp in scrollTo still applies.
		if(scroller.computeScrollOffset()){
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
        float curX = ev.getRawX();
        float curY = ev.getRawY();
 
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = curX;
                downY = curY;
                break;
            }
 
            case MotionEvent.ACTION_MOVE: {
                int dx = (int) (curX - downX);
                int dy = (int) (curY - downY);
                // Once movement since the down event is at least as horizontal as vertical, the
                // parent is told not to intercept for the rest of the gesture, so an enclosing
                // scroller does not take the swipe.
                boolean bHorizontalScroll = Math.abs(dx) >= Math.abs(dy);
                if (bHorizontalScroll) {
                	// 禁止父视图拦截事件
                	getParent().requestDisallowInterceptTouchEvent(true);
                }
                
                break;
            }
 
            default:
                break;
        }
 
        return super.dispatchTouchEvent(ev);
    }

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;

		int childCount = getChildCount();

		// Children are first placed side by side at their measured widths. The three layoutPage
		// calls below then move the current page and its neighbours to page-aligned positions.
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				int childWidth = child.getMeasuredWidth();
				child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
				left = left + childWidth;
			}
		}

		// For example, currentIndex 0 empties view 2 (page -1) and places views 0 and 1 at pages 0
		// and 1.
		layoutPage(currentIndex - 1);
		layoutPage(currentIndex);
		layoutPage(currentIndex + 1);

		scrollTo(currentIndex * getWidth(), 0);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			// A spec of 0 is UNSPECIFIED, so each child measures to its own preferred size, while
			// page bounds come from layoutPage.
			getChildAt(i).measure(0, 0);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Let the gesture detector inspect all events.
		
		if (!gestureDetector.onTouchEvent(event)) {
				//添加速率检测
				if(velocityTracker == null){
					velocityTracker = VelocityTracker.obtain();  
				}
				velocityTracker.addMovement(event);
				
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// A new touch stops any running snap animation so the drag starts from where
					// the content is.
					if (!scroller.isFinished()) {
						scroller.abortAnimation();
					}		
					lastX = (int) event.getX();
					break;
				case MotionEvent.ACTION_MOVE:
					// dx is previous minus current x, so dragging the finger right scrolls the
					// content left by the same amount.
					int dx = (int) (lastX - event.getX());

					scrollBy(dx, 0);
					lastX = (int) event.getX();

					break;
				case MotionEvent.ACTION_UP:
					//检测速率
					velocityTracker.computeCurrentVelocity(1000);//设置units的值为1000，意思为一秒时间内运动了多少个像素
					int xVelocity = (int) velocityTracker.getXVelocity();  
					                  
					// A positive velocity means the finger moved right, toward the previous page.
					// For example, 400 > 150 on page 2 moves to page 1, empties the bitmap of page
					// 0 (the new left neighbour) and passes 0 to onPageSwitched. On page 0 the
					// index stays, but the banner still snaps and settles.
					if(xVelocity > swipeThreshold){
						if (currentIndex > 0) {
							currentIndex--;
							layoutPage(currentIndex - 1);
							setPageBitmap(null, currentIndex - 1);
							
							if(listener != null){
								listener.onPageSwitched(currentIndex - 1);
							}
						}
						
						smoothScrollToPage(currentIndex);

						notifyListener(currentIndex);
					}else if(xVelocity < -swipeThreshold){//右边滑动翻页
						// Mirror case: on page 1 of 3 it moves to page 2 and clears page 3, which
						// lies out of range and was laid out empty. On the last page it stays put.
						if (currentIndex < pageCount - 1) {
							currentIndex++;
							layoutPage(currentIndex + 1);
							
							setPageBitmap(null, currentIndex + 1);
							
							if(listener != null){
								listener.onPageSwitched(currentIndex + 1);
							}
						}
						
						smoothScrollToPage(currentIndex);

						notifyListener(currentIndex);
					}else{
						
						// A slow release snaps back to the current page without any listener call.
						smoothScrollToPage(currentIndex);
					}
					
					// The tracker is released after each lift and obtained again on the next event
					// that reaches this code.
					velocityTracker.recycle();
					velocityTracker = null;
					break;
				default:
					break;
				}
			
			return true;
		}
		return true;
	}
	
	@Override
	public void scrollTo(int x, int y) {
		// Clamps x to 0..(pageCount-1)*width, so 3 pages of 800 allow 0..1600. With 0 pages the
		// upper bound is negative and x ends up 0.
		x = Math.max(0, Math.min((pageCount - 1) * getWidth(), x));
		
		super.scrollTo(x, y);
	}

}
