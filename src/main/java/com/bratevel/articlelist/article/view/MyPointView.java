/*
 * Draws a row or column of evenly spaced dots, with the selected one in the selected paint.
 * layoutMode 0 lays them out across the width and any other value down the height; it starts at 0,
 * and nothing here changes it.
 */
package com.bratevel.articlelist.article.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MyPointView extends View {
	private Paint selectedPaint;
	private Paint normalPaint;

	private int count = 0;
	private int selectedIndex;
	private float pointRadius = 5.0f;
	private int layoutMode = 0;

	public MyPointView(Context context) {
		super(context);
		init();
	}

	public MyPointView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		selectedPaint = new Paint();
		selectedPaint.setColor(-65536);
		selectedPaint.setAntiAlias(true);
		normalPaint = new Paint();
		normalPaint.setColor(Color.rgb(170, 170, 170));
		normalPaint.setAntiAlias(true);
	}

	private static void drawPoint(Canvas canvas, Paint paint,
			float x, float y, float radius) {
		canvas.drawCircle(x, y, radius, paint);
	}

	public final void setSelectedIndex(int index) {
		selectedIndex = index;
		postInvalidate();
	}

	public final void setCount(int count) {
		this.count = count;
		// A new count always resets the selection to the first dot.
		setSelectedIndex(0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Zero or one item draws nothing.
		if (count > 1) {
			// Points are spread evenly with equal gaps between and around them
			float gap;
			float position;
			switch (layoutMode) {
			case 0:
				// Example: width 100, no padding, radius 5 and 3 dots give a gap of (100 - 30) / 4
				// = 17.5 and dot centres at 17.5, 45 and 72.5.
				gap = (getWidth() - pointRadius * 2.0f * count - getPaddingLeft() - getPaddingRight())
						/ (1 + count);
				position = getPaddingLeft() + gap;
				for (int i = 0; i < count; ++i) {
					if (i == selectedIndex)
						drawPoint(canvas, selectedPaint, position, getHeight() / 2,
								pointRadius);
					else {
						drawPoint(canvas, normalPaint, position, getHeight() / 2,
								pointRadius);
					}
					// Each centre is recomputed from the index rather than accumulated.
					position = (pointRadius * 2.0f + gap) * (i + 1) + gap + getPaddingLeft();
				}
				break;
			default:
				// Same spacing rule along the height, with the dots centred horizontally.
				gap = (getHeight() - pointRadius * 2.0f * count - getPaddingTop() - getPaddingBottom())
						/ (1 + count);
				position = getPaddingTop() + gap;
				for (int i = 0; i < count; ++i) {
					if (i == selectedIndex)
						drawPoint(canvas, selectedPaint, getWidth() / 2, position,
								pointRadius);
					else {
						drawPoint(canvas, normalPaint, getWidth() / 2, position,
								pointRadius);
					}
					position = (pointRadius * 2.0f + gap) * (i + 1) + gap + getPaddingTop();
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
