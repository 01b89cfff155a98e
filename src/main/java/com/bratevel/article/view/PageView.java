/*
 * Draws one page's text straight onto the canvas: a filled header rectangle, then title, tag and
 * body lines, each line a substring of the page's text drawn at a rectangle from the layout beans.
 * setPage stores the bean's layers and invalidates; onDraw reads page, so a page must be set
 * before the first draw. Paints come from a PaintFactory, and the header paint follows the header
 * index set on it just before.
 */
package com.bratevel.article.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.bratevel.article.bean.ContentBean;
import com.bratevel.article.bean.ControlPageBean;
import com.bratevel.article.bean.LineBean;
import com.bratevel.article.bean.RectBean;
import com.bratevel.article.bean.TagBean;
import com.bratevel.article.bean.TitleBean;
import com.bratevel.article.json.PaintFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 每页文章内容view
 */
public class PageView extends View {

	Paint blockPaint, textPaint, annotationPaint;
	TitleBean textLayer;
	TagBean imageLayer;
	ContentBean blocks;
	List items;
	Context context;
	PaintFactory paintFactory;
	private int lineSpacing = 20;
	ArrayList highlights = new ArrayList();
	int pageIndex;
	/**
	 * Static, so shared by every PageView instance.
	 */
	private static int offsetX = 0, offsetY = 0;
	ControlPageBean page;
	/**
	 * Also shared by all instances; onDraw assigns it right before each drawLines call that reads
	 * it.
	 */
	private static String currentText;

	public PageView(Context context) {
		super(context);
		this.context = context;
		paintFactory = new PaintFactory(context);
		// Only this constructor turns on the drawing cache.
		setDrawingCacheEnabled(true);
	}

	public PageView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		this.context = context;
		paintFactory = new PaintFactory(context);
	}

	public PageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		paintFactory = new PaintFactory(context);
	}

	private void drawLines(ArrayList source, Canvas canvas, Paint paint) {
		final float textPaddingBottom = 7.5f;
		// 7.5 dp in pixels, rounded: at density 2 this is 15.5, truncated to 15.
		final int paddingBottom = (int) (textPaddingBottom * context.getResources().getDisplayMetrics().density + 0.5f);
		int size = source.size();
		for (int i = 0; i < size; i++) {
			LineBean line = (LineBean) (source.get(i));

			int len = currentText.length();
			// Draws only when the end index is below the text length, since the substring ends at
			// range.end + 1; for 40 characters an end of 39 draws and 40 is skipped.
			if (len - line.range.end > 0) {

				// The baseline sits paddingBottom above the line rectangle's bottom.
				canvas.drawText(currentText.substring(line.range.start, line.range.end + 1), line.rect.left, line.rect.bottom - paddingBottom, paint);

			}
		}
	}

	public final void setPage(ControlPageBean info, int pageIndex) {
		// Null leaves the previous page and layers in place.
		if (null != info) {

			this.page = info;
			imageLayer = info.tagBean;
			textLayer = info.titleBean;
			blocks = info.contentBean;
			items = info.picBeanList;
			this.pageIndex = pageIndex;

			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (page.headBean != null) {
			RectBean header = page.headBean;
			// The index must be set before getHeadPaint, which builds the paint from it.
			paintFactory.setHeadIndex(header.index);
			Paint headerPaint = paintFactory.getHeadPaint();

			canvas.drawRect(header.rect, headerPaint);
		}

		if (textLayer != null && page.title != null) {
			currentText = page.title;
			textPaint = paintFactory.getTitlePaint();
			drawLines(textLayer.getTitles(), canvas, textPaint);
		}

		if (imageLayer != null && page.tag != null) {
			currentText = page.tag;
			annotationPaint = paintFactory.getTagPaint();
			drawLines(imageLayer.tags, canvas, annotationPaint);

		}
		if (blocks != null) {

			currentText = page.content;
			blockPaint = paintFactory.getContentPaint();
			drawLines(blocks.contentList, canvas, blockPaint);
		}

	}

}
