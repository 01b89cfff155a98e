/*
 * Outlined progress bar with a percentage label. The outline spans the whole view, a filled
 * rectangle grows from the left by the percentage, and the label sits just right of the fill, or
 * inside it in grey when the right side lacks room. The size comes from onSizeChanged, which also
 * empties the outline so the next setProgress rebuilds it. Label placement uses text bounds
 * measured once, for the sample "10%".
 */
package com.bratevel.readerforpad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.bratevel.padfordooland.reader.R;

public class TextProgressView extends View {
	
	private RectF progressRect;
	private Paint progressPaint;
	private Paint strokePaint;
	private Paint textPaint;
	private String text;
	private float textX;
	private float textY;
	private RectF backgroundRect;
	private int viewWidth;
	private int viewHeight;
	private int activeColor;
	private int greyColor;
	private Rect textBounds;

	public TextProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public TextProgressView(Context context) {
		super(context);
		initPaints();
	}
	
	private void initPaints() {
		activeColor = getResources().getColor(R.color.red_press_color);
		greyColor = getResources().getColor(R.color.jx_mulu_child_des_color);
		backgroundRect = new RectF();
		progressRect = new RectF();
		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);
		progressPaint.setColor(activeColor);
		strokePaint = new Paint(progressPaint);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(1f);
		textPaint = new Paint(progressPaint);
		textPaint.setColor(activeColor);
		// Paint text size is in pixels, so 21 is not scaled for screen density.
		textPaint.setTextSize(21);
		String sample = "10%";
		Rect bounds = new Rect();
		// Every label is positioned with the bounds of this sample, whatever its actual length.
		textPaint.getTextBounds(sample, 0, sample.length(), bounds);
		textBounds = bounds;
	}
	
	public final void setProgress(int progress) {
		if (backgroundRect.isEmpty()) {
			backgroundRect.set(0, 0, viewWidth, viewHeight);
		}
		text = progress + "%";
		float width = ((float) progress) / 100 * viewWidth;
		if (width == 0) {
			width = viewWidth * 0.01f;
		}
		progressRect.set(0, 0, width, viewHeight);
		// Puts the baseline at (height + text height) / 2 in integer math, so a 40 px view with 14
		// px text gives 27.
		textY = (viewHeight + textBounds.height()) / 2;
		
		// With view width 300, text width 30 and progress 50, the fill is 150 px and the label
		// starts at 180. The 120 px left on the right is at least 45, so the label stays outside.
		textX = width + textBounds.width();
		// 右侧空间不足时，文字改画在进度条内
		if ((viewWidth - textX) < (textBounds.width() * 3 / 2)) {
			textPaint.setColor(greyColor);
			// At 90%, the fill is 270 and textX 300, leaving 0 < 45 px. The label moves to 270 -
			// 60 = 210, inside the fill.
			textX = width - textBounds.width() * 2;
		}
		
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (backgroundRect != null) {
			canvas.drawRect(backgroundRect, strokePaint);
		}
		if (progressRect != null) {
			canvas.drawRect(progressRect, progressPaint);
		}
		if (!TextUtils.isEmpty(text)) {
			canvas.drawText(text, textX, textY, textPaint);
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Stores the new size and empties the outline so the next setProgress rebuilds it at this
		// size. The fill and label keep their old geometry until then.
		viewWidth = w;
		viewHeight = h;
		backgroundRect.setEmpty();
		invalidate();
	}

}
