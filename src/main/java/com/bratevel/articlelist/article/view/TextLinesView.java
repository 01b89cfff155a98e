/*
 * Draws text that is split into lines up front, using one paint. wrapText breaks a string into
 * lines that fit a width, and getTotalHeight reports the height those lines need. onDraw paints
 * the lines from the top and skips any whose baseline falls below the view.
 */
package com.bratevel.articlelist.article.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class TextLinesView extends View {
	private List lineTexts;
	private Paint textPaint;
	private float lineHeight;
	private int linePadding;

	public TextLinesView(Context ctx) {
		super(ctx);
		linePadding = 5;
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		setDrawingCacheEnabled(true);
	}

	public final int getTotalHeight() {
		int h = lineTexts.size();
		// Computed once and cached, and onDraw spaces lines with it. Example: an ascent-to-descent
		// height of 27.3 gives 28 + 5 = 33, so three lines need 3 × 33 + 5 = 104 px.
		if (lineHeight == 0) {
			// 获得字体的高度
			Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
			// 行高为字体高度加上行间距
			lineHeight = (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent)
					+ linePadding;
		}
		h *= lineHeight;
		h += linePadding;
		return (int) h;
	}

	public final void setTextSize(float size) {
		textPaint.setTextSize(size);
	}

	public final void setTypeface(Typeface tf) {
		textPaint.setTypeface(tf);
	}

	public final void wrapText(String text, int maxWidth) {
		List<String> lineList = new ArrayList<String>();
		int i;
		// Each pass takes as many characters as fit maxWidth, cutting earlier at a newline, which
		// is consumed: "ab\ncd" on a wide line yields "ab" then "cd".
		while (text.length() > 0) {
			i = textPaint.breakText(text, true, maxWidth, null);
			String line = text.substring(0, i);
			int equals = line.indexOf("\n");
			if (equals != -1) {
				line = line.substring(0, equals);
				i = equals + 1;
			}
			lineList.add(line);
			text = text.substring(i);
		}
		this.lineTexts = lineList;
		invalidate();
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		if (lineTexts == null) {
			return;
		}
		String s;
		float y = lineHeight;
		//解决做文字高度过高的问题
		y -= (int)((7.5f * getContext().getResources().getDisplayMetrics().density) + 0.5f);
		for (int i = 0; i < lineTexts.size(); ++i) {
			if (y > getHeight()) {
				break;
			}
			s = (String) lineTexts.get(i);
			canvas.drawText(s, 0, y, textPaint);
			y += lineHeight;
		}
	}
}
