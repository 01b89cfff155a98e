/*
 * Draws a vertical column of dots with a larger marker circle that shows the 1-based number of the
 * selected item. setCount sets the item total and selects the first item if none is selected;
 * setSelectedIndex sets the label and redraws. Up to 10 items get one dot each, with the marker on
 * the selected dot; above 10, ten dots are drawn and the marker position is scaled from the item
 * index.
 */
package com.bratevel.articlelist.article.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.bratevel.padfordooland.reader.R;

public class MyArticlePointView extends View {
	private Paint selectedPaint;
	private Paint normalPaint;
	private TextPaint textPaint;
	private int count = 0;
	private float pointRadius = 5.0f;
	private float textHeight;
	private float textWidth;
	/**
	 * -1 means nothing is selected yet; setCount turns it into 0.
	 */
	private int selectedIndex = -1;
	/**
	 * Marker position from the last draw. onDraw paints the marker here even when count is 0, when
	 * nothing updates it, so it starts at (0, 0).
	 */
	private PointF center = new PointF();
	private int highlighted = 0;
	private int circleRadius = 0;
	/**
	 * Number of dots drawn: count, capped at 10.
	 */
	private int visibleCount = 10;
	private String text = null;

	public MyArticlePointView(Context context) {
		super(context);
		init();
	}

	public MyArticlePointView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private static Rect measureTextBounds(String text, Paint paint) {
		int length = text.length();
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, length, bounds);
		return bounds;
	}

	private static void drawPoint(Canvas canvas, Paint paint, float x,
			float centerY, float pointRadius) {
		canvas.drawCircle(x, centerY, pointRadius, paint);
	}

	private void init() {
		this.selectedPaint = new Paint();
		this.selectedPaint.setColor(-65536);
		this.selectedPaint.setAntiAlias(true);
		this.normalPaint = new Paint();
		this.normalPaint.setColor(Color.rgb(170, 170, 170));
		this.normalPaint.setAntiAlias(true);
		this.textPaint = new TextPaint();
		this.textPaint
				.setTextSize(getResources().getDimension(R.dimen.common_tv_small_size));
		this.textPaint.setColor(-1);
		this.textPaint.setAntiAlias(true);

		this.circleRadius = (int) getResources().getDimension(R.dimen.circle_radius);

		setDrawingCacheEnabled(true);
	}

	/**
	 * Clears the dots and the marker text before a new list is bound.
	 */
	public final void reset() {
		this.count = 0;
		this.selectedIndex = -1;
		this.text = null;
		invalidate();
	}

	public final void highlight() {
		this.highlighted = 1;
		invalidate();
	}

	public final void setSelectedIndex(int index) {
		this.selectedIndex = index;
		this.text = ("" + (index + 1));
		// Label metrics are remeasured only for the labels 1, 9, 10 and 100; every other label is
		// drawn with the width and height stored last.
		if ((index == 0) || (index == 8)) {
			Rect bounds = measureTextBounds(this.text, this.textPaint);
			this.textWidth = this.textPaint.measureText(this.text);
			this.textHeight = bounds.height();
		} else if (index == 9) {
			Rect bounds = measureTextBounds(this.text, this.textPaint);
			this.textWidth = this.textPaint.measureText(this.text);
			this.textHeight = bounds.height();
		} else if (index == 99) {
			Rect bounds = measureTextBounds(this.text, this.textPaint);
			this.textWidth = this.textPaint.measureText(this.text);
			this.textHeight = bounds.height();
		}
		postInvalidate();
	}

	public final void setCount(int count) {
		this.count = count;
		if (count > 10) {
			this.visibleCount = 10;
		} else {
			this.visibleCount = count;
		}
		if (this.selectedIndex == -1) {
			this.selectedIndex = 0;
		}
		setSelectedIndex(this.selectedIndex);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (this.count > 0) {
			// Shifting down by the marker radius, and subtracting twice the radius from the height
			// below, keeps the marker inside the view at the first and last dot.
			canvas.translate(0.0f, this.circleRadius);
			if (this.count > 10) {
				// Integer division: with height 230 and circleRadius 15, 200 / 10 gives spacing 20
				// and dots at 10, 30, ..., 190; a height of 235 gives the same spacing.
				float spacing = (getHeight() - circleRadius * 2) / this.visibleCount;
				float y = 0.0f + spacing / 2.0f;
				for (int i = 0; i < this.visibleCount; i++) {
					drawPoint(canvas, this.normalPaint, getWidth() / 2, y,
							this.pointRadius);

					y = (i + 1) * spacing + spacing / 2.0f;
				}

				// The marker moves proportionally over all items, pinned to the first and last point
				float itemSpacing = (getHeight() - circleRadius * 2) / this.count;
				// Example with height 230, circleRadius 15 and 40 items: itemSpacing is 200 / 40 =
				// 5, so index 20 gives 2.5 + 100 = 102.5, between the dots at 90 and 110; index 0
				// is pinned to 10 and index 39 to 190.
				float selectedY = itemSpacing / 2.0f + this.selectedIndex * itemSpacing;
				this.center.x = (getWidth() / 2);
				this.center.y = selectedY;

				if (this.selectedIndex == 0)
					this.center.y = (spacing / 2.0f);
				else if (this.selectedIndex == this.count - 1)
					this.center.y = (0.0f + spacing * (this.visibleCount - 1) + spacing
							/ 2.0f);
			} else {
				float spacing = (getHeight() - circleRadius * 2) / this.visibleCount;
				float y = spacing / 2.0f;
				for (int i = 0; i < this.visibleCount; i++) {

					// With 10 or fewer items, the selected dot gets the selected paint and the
					// marker is centred on it.
					if (i == this.selectedIndex) {
						this.center.x = (getWidth() / 2);
						this.center.y = y;
						drawPoint(canvas, this.selectedPaint, getWidth() / 2, y,
								this.pointRadius);
					} else {
						drawPoint(canvas, this.normalPaint, getWidth() / 2, y,
								this.pointRadius);
					}
					y = (i + 1) * spacing + spacing / 2.0f;
				}
			}
		}
		canvas.drawCircle(this.center.x, this.center.y, circleRadius,
				this.selectedPaint);
		if (this.text != null) {
			float textX = (getWidth() - this.textWidth) / 2.0f;
			// Placing the baseline half the text height below the marker centre centres the digits
			// vertically on the marker.
			canvas.drawText(this.text, textX, this.center.y + this.textHeight / 2.0f,
					this.textPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
