/*
 * Draws one dot per page of the bound pager in a row centred in this view, white for the current
 * page and grey for the rest. setViewPager makes this view the pager's page-change listener and
 * reads its current item; each onPageSelected then stores the new position and redraws. Nothing is
 * drawn until a pager with an adapter is bound.
 */
package com.bratevel.article.view.indicatior;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of the bound pager, centred in the view; the current page's dot is
 * filled white, the others grey.
 */
public class CirclePageIndicator extends View implements PageIndicator,
		ViewPager.OnPageChangeListener {
	private ViewPager viewPager;
	private int currentPage;
	private final float radius;
	private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Four density-independent pixels, so the dots keep the same physical size on any screen
		// density.
		radius = 4 * getResources().getDisplayMetrics().density;
		normalPaint.setColor(Color.GRAY);
		selectedPaint.setColor(Color.WHITE);
	}

	@Override
	public void setViewPager(ViewPager view) {
		viewPager = view;
		// This replaces any page-change listener already set on the pager, since the pager keeps
		// only one.
		viewPager.setOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Drawing before a pager or adapter is set leaves the view blank rather than failing.
		if (viewPager == null || viewPager.getAdapter() == null) {
			return;
		}
		int count = viewPager.getAdapter().getCount();
		// Dots are three radii apart, centre to centre.
		float step = radius * 3;
		// Centres the row: with 3 pages and an 8 px radius the step is 24, so in a 200 px wide
		// view x = (200 - 48) / 2 = 76 and the dots sit at 76, 100 and 124.
		float x = (getWidth() - step * (count - 1)) / 2f;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(x + i * step, y, radius,
					i == currentPage ? selectedPaint : normalPaint);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
