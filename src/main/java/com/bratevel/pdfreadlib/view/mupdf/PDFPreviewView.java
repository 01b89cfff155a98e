/*
 * An ImageView that paints a white background and then the bitmaps of a PageBitmaps page into a
 * given rectangle. setPage stores a copy of the rectangle and requests a redraw. onDraw lets a
 * double page lay itself out in that rectangle and draws its left and right bitmaps into their
 * bounds; a single page's left bitmap is stretched to fill the rectangle.
 */
package com.bratevel.pdfreadlib.view.mupdf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bratevel.pdfreadlib.common.preview.PageBitmaps;

/**
 * 继承自ImageView视图控件，用于执行对pdf文件预览初始化过程中的渲染操作
 *
 */
public class PDFPreviewView extends ImageView {

	private PageBitmaps page;
	private RectF dirtyArea;

	public PDFPreviewView(Context context) {
		super(context);
	}

	public PDFPreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setPage(PageBitmaps page, RectF dirtyArea) {
		this.page = page;
		if (dirtyArea != null) {
			// The copy keeps later changes to the caller's rectangle from moving the drawing; a
			// null argument becomes an empty rectangle, which onDraw treats as nothing to draw.
			this.dirtyArea = new RectF(dirtyArea);
		} else {
			this.dirtyArea = new RectF();
		}
		this.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFFFFFFF);
		if (this.page == null || this.dirtyArea == null || this.dirtyArea.isEmpty()) return;
		
		if (page.isDoublePage()) {
			// layout is called with the area on each draw, before the left and right bounds are
			// read.
			page.layout(dirtyArea);
			if (page.getLeftBitmap() != null) {
				canvas.drawBitmap(page.getLeftBitmap(), null, page.getLeftBounds(), null);
			}
			if (page.getRightBitmap() != null) {
				canvas.drawBitmap(page.getRightBitmap(), null, page.getRightBounds(), null);
			}
		} else {
			if (page.getLeftBitmap() != null) {
				canvas.drawBitmap(page.getLeftBitmap(), null, dirtyArea, null);
			}
		}
	}
}
