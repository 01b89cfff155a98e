/*
 * Grid view that measures the height of all its rows instead of a bounded height. The
 * visible-position overrides only defer to GridView.
 */
package com.bratevel.readerforpad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {
	
	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public int getFirstVisiblePosition() {
		return super.getFirstVisiblePosition();
	}
	
	@Override
	public int getLastVisiblePosition() {
		return super.getLastVisiblePosition();
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 重新测量高度，使其中的条目全部显示
		
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
	
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
