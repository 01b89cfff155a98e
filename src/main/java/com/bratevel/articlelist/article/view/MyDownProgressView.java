/*
 * Draws a circular progress indicator: a filled circle in the progress colour, the percentage in
 * the middle, and a half-transparent wedge in the track colour that covers the share not yet done.
 * setProgress turns the percentage into a negative sweep and starts a 300 ms Scroller animation
 * from the current sweep. computeScroll copies the scroller position into sweepAngle and redraws.
 * onMeasure sets the centre and radius that drawing uses.
 */
package com.bratevel.articlelist.article.view;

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

public class MyDownProgressView extends View {
	private Paint paint;
	private Point center;
	private RectF arcBounds;
	private int radius;
	/**
	 * Android arc angles run clockwise from 3 o'clock, so 270 is 12 o'clock; the negative sweep
	 * draws counter-clockwise from there.
	 */
	private float startAngle = 270.0F;
	private float sweepAngle = -360.0F;
	private int trackColor;
	private int progressColor;
	private int textColor;
	private float textWidth;
	private float textHeight;
	private String text = "0%";
	/**
	 * Used only to interpolate the sweep angle; it never scrolls the view.
	 */
	private Scroller scroller;

	/**
	 * Reads no attributes, so all three colours keep the int default 0, which is fully
	 * transparent.
	 */
	public MyDownProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MyDownProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		// The fallbacks are used when an attribute is unset.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.DownLoadProgressView);

		this.progressColor = typedArray.getColor(R.styleable.DownLoadProgressView_down_progress_color, Color.BLUE);
		this.trackColor = typedArray.getColor(R.styleable.DownLoadProgressView_down_background, Color.GRAY);
		this.textColor = typedArray.getColor(R.styleable.DownLoadProgressView_down_text_color, Color.WHITE);
		typedArray.recycle();
	}

	public MyDownProgressView(Context context) {
		super(context);
		init();
		this.progressColor = getResources().getColor(R.color.menu_gb);
		this.trackColor = Color.GRAY;
		this.textColor = Color.BLACK;
	}

	private static Rect measureTextBounds(String text, Paint paint) {
		int length = text.length();
		Rect rect = new Rect();
		paint.getTextBounds(text, 0, length, rect);
		return rect;
	}

	private void init() {
		this.scroller = new Scroller(getContext());
		this.center = new Point();
		this.paint = new Paint();
		this.paint.setTextSize(20.0F);
		// The constructors set colours only after init() returns, so trackColor is still 0 here;
		// onDraw sets a colour before every shape.
		this.paint.setColor(this.trackColor);
		this.paint.setAntiAlias(true);
		Rect bounds = measureTextBounds(this.text, this.paint);
		this.textWidth = bounds.width();
		this.textHeight = bounds.height();
		setDrawingCacheEnabled(true);
	}

	public final void setProgress(int progress) {
		this.text = (progress + "%");
		// Text metrics are remeasured only at 0, 10 and 100 percent; other values reuse the last
		// stored width and height.
		if (progress == 0) {
			Rect bounds = measureTextBounds(this.text, this.paint);
			this.textWidth = bounds.width();
			this.textHeight = bounds.height();
		} else if (progress == 10) {
			Rect bounds = measureTextBounds(this.text, this.paint);
			this.textWidth = bounds.width();
			this.textHeight = bounds.height();
		} else if (progress == 100) {
			Rect bounds = measureTextBounds(this.text, this.paint);
			this.textWidth = bounds.width();
			this.textHeight = bounds.height();
		}

		// Example: 25 percent gives 90 - 360 = -270, a wedge covering the remaining three
		// quarters; 100 gives 0 and 0 gives -360.
		int toDegress = (int) (progress / 100.0f * 360.0f);
		toDegress -= 360;
		invalidate();
		if (!this.scroller.isFinished()) {
			this.scroller.abortAnimation();
		}
		// The scroller animates the sweep angle from its current value
		int fromDegress = (int) this.sweepAngle;
		// The animation starts from sweepAngle, the value last drawn, not from an aborted
		// animation's end; going from -360 to -270 passes a delta of 90, and a zero delta starts
		// nothing.
		int operator = toDegress - (int) this.sweepAngle;
		if (operator != 0) {
			this.scroller.startScroll(fromDegress, 0, operator, 0, 300);
		}
		invalidate();
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		if (this.scroller.computeScrollOffset()) {
			// getCurrX is an int, so the sweep moves in whole degrees.
			this.sweepAngle = this.scroller.getCurrX();
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		this.paint.setColor(this.progressColor);
		canvas.drawCircle(this.center.x, this.center.y, this.radius, this.paint);
		this.paint.setColor(this.textColor);
		if (this.text != null) {
			float textX = this.center.x - this.textWidth / 2.0F;
			canvas.drawText(this.text, textX, this.center.y + this.textHeight / 2.0F,
					this.paint);
		}
		// Built on the first draw and kept; later changes to the centre or radius do not rebuild
		// it.
		if (this.arcBounds == null) {
			this.arcBounds = new RectF(this.center.x - this.radius, this.center.y
					- this.radius, this.center.x + this.radius, this.center.y
					+ this.radius);
		}
		this.paint.setColor(this.trackColor);
		// setColor also replaced the alpha, so the alpha is set again after it on each draw.
		this.paint.setAlpha(150);
		canvas.drawArc(this.arcBounds, this.startAngle, this.sweepAngle, true,
				this.paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		this.center.x = (getMeasuredWidth() / 2);
		this.center.y = (getMeasuredHeight() / 2);
		// The radius is a third of the width, so the circle spans two thirds of it; the height is
		// not used.
		this.radius = (getMeasuredWidth() / 3);
	}
}
