/*
 * Draws a circular progress indicator: a filled circle in progressColor, centred text, and a
 * translucent wedge in backgroundColor. The wedge starts at the top and its sweep angle begins at
 * −360, a full circle. computeScroll copies the Scroller's current x into the sweep angle, so the
 * wedge animates while that scroller runs. Colors come from the DownLoadProgressView style
 * attributes, with defaults of blue, gray and white.
 */
package com.bratevel.article.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

import com.bratevel.padfordooland.reader.R;

public class DownProgressView extends View {

	private Paint paint;
	private String text = "0%";
	private float textHeight;
	private float textWidth;
	private int radius;
	private int progressColor;
	private int backgroundColor;
	private int textColor;
	private Point center;
	private Scroller scroller;
	private RectF arcBounds;
	/**
	 * Canvas angles run clockwise from three o'clock, so 270 is twelve o'clock; a sweep of −360
	 * covers the whole circle counter-clockwise.
	 */
	private float startAngle = 270.0F;
	private float sweepAngle = -360.0F;

	public DownProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DownProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(getContext());
		center = new Point();
		paint = new Paint();
		paint.setTextSize(20);
		paint.setColor(backgroundColor);
		paint.setAntiAlias(true);
		Rect rect = new Rect();
		int len = text.length();
		// Text size is measured once from the initial "0%" at size 20, and the result is used to
		// centre the text.
		paint.getTextBounds(text, 0, len, rect);
		textWidth = rect.width();
		textHeight = rect.height();
		this.setDrawingCacheEnabled(true);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.DownLoadProgressView);
		progressColor = a
				.getColor(R.styleable.DownLoadProgressView_down_progress_color,
						Color.BLUE);
		backgroundColor = a.getColor(
				R.styleable.DownLoadProgressView_down_background, Color.GRAY);
		textColor = a.getColor(
				R.styleable.DownLoadProgressView_down_text_color, Color.WHITE);
		a.recycle();
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		if (scroller.computeScrollOffset()) {
			int num = scroller.getCurrX();
			// The Scroller's x position is used as an angle in degrees rather than as pixels.
			sweepAngle = num;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 绘制背景
		paint.setColor(progressColor);
		canvas.drawCircle(center.x, center.y, radius, paint);
		// 绘制文字
		paint.setColor(textColor);
		if (text != null) {
			canvas.drawText(text, center.x - textWidth / 2, center.y
					+ textHeight / 2, paint);
		}
		// 绘制进度
		if (arcBounds == null) {
			arcBounds = new RectF(center.x - radius, center.y - radius,
					center.x + radius, center.y + radius);
		}
		paint.setColor(backgroundColor);
		// Alpha 150 of 255 keeps the circle and text visible under the wedge.
		paint.setAlpha(150);
		canvas.drawArc(arcBounds, startAngle, sweepAngle, true, paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		center.x = this.getMeasuredWidth() / 2;
		center.y = this.getMeasuredHeight() / 2;
		// For example, a width of 300 gives center x 150 and radius 100.
		radius = this.getMeasuredWidth() / 3;
	}

}
