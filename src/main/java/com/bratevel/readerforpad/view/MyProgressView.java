/*
 * Flat horizontal progress bar: a full-size background rectangle, with a progress rectangle drawn
 * over it from the left. The size comes from onMeasure, so setProgress only gives a visible bar
 * after measuring. The background rectangle is fixed on the first setProgress that finds it empty.
 * setHighlighted switches the fill between the active colour and gray.
 */
package com.bratevel.readerforpad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.bratevel.padfordooland.reader.R;

/**
 * @desc 进度展示
 */
public class MyProgressView extends View {
	
	private RectF progressRect;
	private Paint progressPaint;
	private Paint backgroundPaint;
	private RectF backgroundRect;
	private int viewWidth;
	private int viewHeight;
	private int activeColor;
	private int inactiveColor;
	private int grayColor;

	public MyProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public MyProgressView(Context context) {
		super(context);
		initPaints();
	}
	
	private void initPaints() {
		activeColor = getResources().getColor(R.color.red_press_color);
		inactiveColor = getResources().getColor(R.color.grey_line_color);
		grayColor = getResources().getColor(R.color.gray);
		backgroundRect = new RectF();
		progressRect = new RectF();
		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);
		progressPaint.setColor(activeColor);
		// The copy keeps the anti-aliasing of the progress paint, then takes its own colour.
		backgroundPaint = new Paint(progressPaint);
		backgroundPaint.setColor(inactiveColor);
	}
	
	public final void setProgress(int progress) {
		// Set only while empty, and never cleared here, so a later size change keeps the first
		// background size.
		if (backgroundRect.isEmpty()) {
			backgroundRect.set(0, 0, viewWidth, viewHeight);
		}
		// progress is a percentage, so 40 on a 300 px view gives 120 px. Zero is drawn as a 1%
		// sliver (3 px) so some fill always shows.
		float width = ((float) progress) / 100 * viewWidth;
		if (width == 0) {
			width = viewWidth * 0.01f;
		}
		progressRect.set(0, 0, width, viewHeight);
		invalidate();
	}
	
	public final void setHighlighted(boolean isHighlighted) {
		if (isHighlighted) {
			progressPaint.setColor(activeColor);
		} else {
			progressPaint.setColor(grayColor);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (backgroundRect != null) {
			canvas.drawRect(backgroundRect, backgroundPaint);
		}
		if (progressRect != null) {
			canvas.drawRect(progressRect, progressPaint);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();
	}

}
