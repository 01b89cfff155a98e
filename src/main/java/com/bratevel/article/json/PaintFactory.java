/*
 * Holds the Paint objects used to measure and draw article text. ensurePaint builds the four text
 * paints with a base size of 20 scaled by ArticleConfig.lineSpacing. When a Context is given, the
 * content, title and tag paints then take their colour from resources and their size from
 * ArticleConfig. Both measuring methods, countFitChars and getLineHeight, use textPaint, whose
 * size setTextSize changes, so callers set a size before measuring.
 */
package com.bratevel.article.json;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;

import com.bratevel.article.bean.PageState;
import com.bratevel.padfordooland.reader.R;

public final class PaintFactory {
	int textColor;
	private Paint textPaint;
	private Paint contentPaint;
	private Paint titlePaint;
	private Paint tagPaint;
	private Paint headPaint;
	int baseTextSize;
	float lineSpacing;
	private Context context;
	
	public PaintFactory() {
		textColor = Color.BLUE;
		baseTextSize = 20;
		lineSpacing = 0F;
		initPaints();
	}
	public PaintFactory(Context ctx) {
		textColor = Color.BLUE;
		baseTextSize = 20;
		lineSpacing = 0F;
		context = ctx;
		initPaints();
	}

	private Paint ensurePaint(Paint paint) {
		// An existing paint is returned untouched, so only null paints get these defaults.
		if (paint == null) {
			paint = new Paint();
			paint.setColor(textColor);
			paint.setTextAlign(Paint.Align.LEFT);
			// e.g. with lineSpacing 1.5 the base size of 20 becomes 30.
			paint.setTextSize(baseTextSize * ArticleConfig.lineSpacing);
			paint.setAntiAlias(true);
			paint.setFakeBoldText(false);
		}
		return paint;
	}

	private void initPaints() {
		textPaint = ensurePaint(textPaint);
		titlePaint = ensurePaint(titlePaint);
		contentPaint = ensurePaint(contentPaint);
		tagPaint = ensurePaint(tagPaint);

		if (context == null)
			return;
		Resources resources = context.getResources();
		// PageState carries one colour (through setPageIndex) and one size (through setScale) for
		// each text style.
		PageState contentStyle = new PageState();
		contentStyle.setPageIndex(resources.getColor(R.color.article_content_color));
		contentStyle.setScale(ArticleConfig.contentTextSize);

		PageState titleStyle = new PageState();
		titleStyle
				.setPageIndex(resources.getColor(R.color.article_title_color));
		titleStyle.setScale(ArticleConfig.titleTextSize);

		PageState tagStyle = new PageState();
		tagStyle.setPageIndex(resources.getColor(R.color.article_tag_color));
		tagStyle.setScale(ArticleConfig.tagTextSize);

		contentPaint.setColor(contentStyle.getPageIndex());
		contentPaint.setTextSize(ArticleConfig.lineSpacing
				* contentStyle.getScale());

		titlePaint.setColor(titleStyle.getPageIndex());
		titlePaint.setTextSize(ArticleConfig.lineSpacing
				* titleStyle.getScale());

		tagPaint.setColor(tagStyle.getPageIndex());
		tagPaint.setTextSize(ArticleConfig.lineSpacing
				* tagStyle.getScale());
	}

	public final int countFitChars(String text, float maxWidth) {
		// Returns how many leading characters fit within maxWidth at textPaint's current size.
		return textPaint.breakText(text, true, maxWidth, null);
	}

	public final Paint getContentPaint() {
		if (contentPaint == null)
			contentPaint = ensurePaint(contentPaint);
		return contentPaint;
	}

	public final void setTextColor(int color) {
		textPaint.setColor(color);
	}

	public final Paint getTitlePaint() {
		if (titlePaint == null)
			titlePaint = ensurePaint(titlePaint);
		return titlePaint;
	}

	public final void setTextSize(int textSize) {
		// Sizes are in config units scaled by ArticleConfig.lineSpacing, e.g. 20 at 1.5 gives 30;
		// countFitChars and getLineHeight measure at this size.
		textPaint.setTextSize(textSize * ArticleConfig.lineSpacing);
	}

	public final Paint getTagPaint() {
		if (tagPaint == null)
			tagPaint = ensurePaint(tagPaint);
		return tagPaint;
	}

	public final Paint getTextPaint() {
		Paint paint;
		// A null textPaint triggers a full initPaints, which also rebuilds any other null text
		// paint.
		if (textPaint != null)
			paint = textPaint;
		else {
			initPaints();
			paint = textPaint;
		}
		return paint;
	}

	/**
	 * Colours the fill of the page's head block, e.g. -65536 for red.
	 */
	public final void setHeadIndex(int color) {
		getHeadPaint().setColor(color);
	}

	public final Paint getHeadPaint() {
		if (headPaint == null) {
			headPaint = new Paint();
			headPaint.setStyle(Paint.Style.FILL);
			headPaint.setAntiAlias(true);
		}
		return headPaint;
	}

	public final int getLineHeight() {
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		// The span from top to descent is rounded up and 2 px added; e.g. top -18.3 and descent
		// 4.9 give ceil(23.2) = 24, plus 2 gives 26.
		return (int) (Math.ceil(fontMetrics.descent
				- fontMetrics.top) + 2.0D);
	}

}
