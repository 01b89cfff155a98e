/*
 * ScrollView subclass that holds scroll and intercept enable flags and a ScrollChangeListener.
 * Touch interception defers to ScrollView, and each scroll change first goes to the base class.
 */
package com.bratevel.readerforpad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
	
	/** * 是否允许滚动View * true，允许 * false，不允许 */
	private boolean scrollEnabled = true;
	/**
	* 是否允许拦截Touch事件
	* true，允许
	* false，不允许
	*/
	private boolean interceptEnabled = true;
	/**
	* 监听事件
	*/
	private ScrollChangeListener scrollListener;
	
	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		
		// The content range, view height and scroll offset are read only while a listener is
		// attached.
		if(scrollListener!=null){
			int totalHeight = computeVerticalScrollRange();
			int frameHeight = getHeight();
			int frameScrollY = getScrollY();
		}
	}
	
}
