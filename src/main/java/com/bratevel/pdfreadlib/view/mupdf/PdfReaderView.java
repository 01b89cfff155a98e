/*
 * Shows one PDF page as an Android view. It draws a low-resolution preview first, then a full-page
 * bitmap, and then high-resolution tiles over the visible area once zoomed. Touch events drive
 * dragging, pinch zoom and fling through a Scroller, and the overridden scrollTo clamps each
 * position against viewRect, the zoomed page. When a gesture ends zoomed, scheduleHdRefresh posts
 * a delayed message; PdfRefreshHandler turns it into loadVisibleHd, which asks the PageCallback to
 * render hdLoadRect. The callback hands tiles back through setHdPatches, which keeps them only if
 * their rect still equals the pending hdLoadRect.
 */
package com.bratevel.pdfreadlib.view.mupdf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.artifex.mupdfdemo.LinkInfo;
import com.bratevel.pdfreadlib.ColorRes;
import com.bratevel.pdfreadlib.DimenRes;
import com.bratevel.pdfreadlib.StringRes;

import java.util.List;

public final class PdfReaderView extends View {
	private com.bratevel.pdfreadlib.common.preview.PageBitmaps previewBitmap;
	private com.bratevel.pdfreadlib.common.preview.BitmapHolder normalBitmap;
	/**
	 * PageTile objects, each a bitmap with bounds in zoomed-page pixels; released through
	 * recycleBitmaps whenever the zoom changes or a newer set arrives.
	 */
	private List hdPatches;
	private boolean linksVisible;
	private LinkInfo[] links;
	/**
	 * View size divided by page size in page units; baseScale is the smaller of the two, so link
	 * rects in page units map to pixels by baseScale * zoom.
	 */
	private float widthRatio;
	private float heightRatio;
	private float baseScale;
	public float downX;
	public float downY;
	PageCallback pageCallback;
	private VelocityTracker velocityTracker;
	private int viewWidth;
	private int viewHeight;
	private float pinchSpacing;
	private int pageNumber;
	private final int MODE_IDLE = 1;
	private final int MODE_DRAG = 2;
	private final int MODE_ZOOM = 3;
	private int touchMode = MODE_IDLE;
	private int offsetX = 0;
	private int offsetY = 0;
	private boolean zoomed = false;
	/**
	 * Ratio of viewRect width to pageRect width, kept within 1 to 5 by zoomBy.
	 */
	private float zoom = 1F;
	private boolean showPreview = false;
	// 绘制标志
	boolean drawNormal = false;
	private boolean drawHd = false;
	/**
	 * Stays true until a normal bitmap arrives; while true, resetZoom leaves drawNormal off and
	 * setPreviewBitmap may show the preview.
	 */
	private boolean previewMode = true;
	private String loadingText = getResources().getString(StringRes.page_loading);
	/**
	 * Set when a drag at a page edge was handed to the callback; ACTION_UP then suppresses the
	 * fling and clears it.
	 */
	boolean scrolledPage = false;
	boolean touchMoved = false;

	public Handler refreshHandler = new PdfRefreshHandler(this);

	public GestureDetector gestureDetector;
	private Scroller scroller;

	/**
	 * pageRect is the unzoomed page in view pixels; viewRect is that rect with right and bottom
	 * scaled by zoom; renderedRect is the area covered by hdPatches; hdLoadRect is the area of the
	 * pending HD request, empty when none.
	 */
	private RectF pageRect;
	private Rect viewRect; 
	private Rect renderedRect;
	private Rect hdLoadRect;
	/**
	 * Screen point that zoomBy keeps fixed while scaling.
	 */
	private Point focusPoint;

	private Paint textPaint;
	private Paint bitmapPaint;

	public PdfReaderView(Context context) {
		super(context);
		setWillNotDraw(false);
		Log.d("PDFReaderView", "initComponent");

		gestureDetector = new GestureDetector(getContext(),
				new ReaderGestureListener(this));
		scroller = new Scroller(getContext());

		pageRect = new RectF();
		viewRect = new Rect();
		renderedRect = new Rect();
		hdLoadRect = new Rect();
		focusPoint = new Point();

		bitmapPaint = new Paint();
		bitmapPaint.setColor(Color.BLACK);

		textPaint = new Paint();
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(getResources().getDimension(DimenRes.hint_text_size));
		textPaint.setColor(getResources().getColor(ColorRes.hint_text));
	}

	/**
	 * Scales viewRect's right and bottom by 1 + ratio, so 0.9 nearly doubles the page and -0.1
	 * shrinks it by a tenth.
	 */
	private void zoomBy(float ratio) {
		viewRect.right = (int) (viewRect.right * (1 + ratio));
		viewRect.bottom = (int) (viewRect.bottom * (1 + ratio));
		float newZoom = viewRect.width() / pageRect.width();

		// Inside the range the scroll shifts so the content under focusPoint stays put: scrollX
		// 100, focus 200, ratio 0.5 gives 150 + 100 = 250, since content point 300 becomes 450 and
		// 450 - 200 = 250. Old tiles no longer match the scale and are released.
		if (newZoom > 1.0001f && newZoom < 5) {
			drawHd = false;
			scrollTo((int) (getScrollX() * (1 + ratio) + (int) (focusPoint.x * ratio)),
					(int) (getScrollY() * (1 + ratio))
							+ (int) (focusPoint.y * ratio));
			recycleBitmaps(hdPatches);
		} else {
			// Out of range the zoom is clamped, so 6 becomes 5, and viewRect is rebuilt from
			// pageRect; a result of exactly 1 also lands here.
			newZoom = Math.max(1, Math.min(5, newZoom));
			viewRect.right = (int) (pageRect.right * newZoom);
			viewRect.bottom = (int) (pageRect.bottom * newZoom);
		}

		zoom = newZoom;
		zoomed = true;
		postInvalidate();
	}

	private void drawHdBitmaps(Canvas canvas) {
		Log.d("PDFReaderView", "drawNewHdBmp ***********");
		if (hdPatches != null) {
			for (com.bratevel.pdfreadlib.common.preview.PageTile bean : (List<com.bratevel.pdfreadlib.common.preview.PageTile>) hdPatches) {
				if (bean.getBitmap() != null) {
					Log.d("HQBitmap",
							"drawNewHdBmp beanRect = "
									+ bean.getBounds().toString());
					canvas.drawBitmap(bean.getBitmap(),
							null, bean.getBounds(), bitmapPaint);
				}
			}
		}
	}

	private static void recycleBitmaps(final List bitmaps) {
		if (bitmaps != null)
			for (com.bratevel.pdfreadlib.common.preview.PageTile bean :(List<com.bratevel.pdfreadlib.common.preview.PageTile>) bitmaps)
				bean.release();
	}

	/**
	 * Distance between pointers 0 and 1; callers must ensure the event has two pointers.
	 */
	private static float pointerSpacing(final MotionEvent event) {
		final float x = event.getX(0) - event.getX(1);
		final float y = event.getY(0) - event.getY(1);

		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Link rects are in page units; multiplying by baseScale * zoom gives content pixels, and the
	 * canvas is already offset by the scroll.
	 */
	private void drawLinks(Canvas canvas) {
		if (links == null)
			return;

		textPaint.setColor(0x80AC7225);
		final float scale = baseScale * zoom;
		for (LinkInfo link : links)
			canvas.drawRect(link.rect.left * scale, link.rect.top * scale,
					link.rect.right * scale, link.rect.bottom * scale,
					textPaint);
	}

	/**
	 * Returns early once detached, because onDetachedFromWindow nulls hdLoadRect.
	 */
	private void resetZoom() {
		if (hdLoadRect == null)
			return;

		// The full bitmap is drawn at once only if it already arrived, which clears previewMode.
		drawNormal = !previewMode;
		showPreview = drawNormal ? false : showPreview;
		drawHd = false;

		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}

		zoomed = false;
		hdLoadRect.setEmpty();
		renderedRect.setEmpty();
		zoom = 1.0F;
		viewRect.set((int) pageRect.left, (int) pageRect.top,
				(int) pageRect.right, (int) pageRect.bottom);

		// put the page in the center of the screen
		offsetX = (int) (viewWidth - pageRect.width()) / 2;
		offsetY = (int) (viewHeight - pageRect.height()) / 2;
		scrollTo(-offsetX, -offsetY);
		recycleBitmaps(hdPatches);
	}

	/**
	 * Negative when the zoomed page is smaller than the view; scrollTo relies on that to centre
	 * it.
	 */
	private int maxScrollY() {
		return viewRect.bottom - getHeight();
	}

	private int maxScrollX() {
		return viewRect.right - getWidth();
	}

	private boolean canScrollHorizontally() {
		return viewRect.width() - viewWidth > 0;
	}

	private boolean canScrollVertically() {
		return viewRect.height() - viewHeight > 0;
	}

	/**
	 * Debounce: a pending request is dropped and a new one posted 100 ms later, so a burst of
	 * calls yields one loadVisibleHd. Nothing is posted once renderedRect equals viewRect.
	 */
	private void scheduleHdRefresh() {
		if (!renderedRect.equals(viewRect)) {
			refreshHandler.removeMessages(0);
			refreshHandler.sendEmptyMessageDelayed(0, 100);
		}
	}

	public final RectF getPageRect() {
		return pageRect;
	}

	/**
	 * Maps a view point to page units by adding the scroll and dividing by the scale: scroll 200,
	 * x 100, scale 2 gives 150. Returns the first link containing it, or null.
	 */
	public final LinkInfo findLinkAt(float x, float y) {
		Log.d("PDFReaderView", "hitLink ");
		if (links != null) {
			final float scale = baseScale * zoom;
			final float px = (getScrollX() + x) / scale;
			final float py = (getScrollY() + y) / scale;

			for (LinkInfo link : links)
				if (link.rect.contains(px, py))
					return link;
		}

		return null;
	}

	/**
	 * Clears all draw flags, so onDraw shows the loading hint until bitmaps are supplied again.
	 */
	public final synchronized void setViewSize(int viewWidth, int viewHeight) {
		drawHd = false;
		drawNormal = false;
		showPreview = false;
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
		this.invalidate();
	}

	/**
	 * For a 1080 by 1920 view and a 600 by 800 page, widthRatio is 1.8 and heightRatio 2.4, so
	 * baseScale 1.8 fits the page on both axes.
	 */
	public final synchronized void setPage(int pageNumber,
			final RectF pageRect, final PointF pageSize, int width, int height) {
		this.pageNumber = pageNumber;
		this.pageRect = pageRect;
		this.widthRatio = width / pageSize.x;
		this.heightRatio = height / pageSize.y;
		this.baseScale = Math.min(widthRatio, heightRatio);
		this.viewWidth = width;
		this.viewHeight = height;
		this.resetZoom();
		this.invalidate();
	}

	/**
	 * Zooms to about 1.9 around the tapped point; when already zoomed it resets and cancels any
	 * pending HD load.
	 */
	public final void toggleZoom(final MotionEvent event) {
		if (zoomed) {
			resetZoom();
			if (pageCallback != null) {
				pageCallback.cancelHdLoad();
			}
		} else {
			focusPoint.x = (int) event.getX();
			focusPoint.y = (int) event.getY();
			zoomBy(0.9f);
		}
	}

	/**
	 * A non-null bitmap ends preview mode until reset; null only clears the reference and leaves
	 * the flags.
	 */
	public final synchronized void setNormalBitmap(
			com.bratevel.pdfreadlib.common.preview.BitmapHolder simple) {
		Log.e("mg", "normalPdfBp...");
		normalBitmap = simple;
		if (simple != null) {
			drawNormal = true;
			showPreview = false;
			previewMode = false;
			invalidate();
		}
	}

	/**
	 * The preview is shown only while still in preview mode, so a late preview never covers a
	 * normal bitmap.
	 */
	public final synchronized void setPreviewBitmap(
			com.bratevel.pdfreadlib.common.preview.PageBitmaps simple) {
		Log.e("mg", "previewPdfBmp.....");
		previewBitmap = simple;
		if (simple != null && previewMode) {
			showPreview = true;
		} else {
			showPreview = false;
		}

		invalidate();
	}

	public final void setPageCallback(
			PageCallback pageCallback) {
		this.pageCallback = pageCallback;
	}

	/**
	 * Tiles that arrive mid-pinch are stale and released. Tiles whose rect equals the pending
	 * hdLoadRect while zoomed replace hdPatches, and that rect becomes renderedRect. Tiles from an
	 * older request are released.
	 */
	public final void setHdPatches(final List patches, final Rect rect) {
		if (touchMode == MODE_ZOOM) {
			recycleBitmaps(patches);
			renderedRect.setEmpty();
		} else if (hdLoadRect.equals(rect) && zoomed) {
			recycleBitmaps(hdPatches);
			hdPatches = patches;
			renderedRect.setEmpty();
			hdLoadRect.setEmpty();

			if (rect != null) {
				renderedRect.set(rect);
			}

			if (hdPatches != null) {
				drawHd = true;
				drawNormal = true;
				showPreview = false;
			} else {
				drawHd = false;
			}

			invalidate();
		} else {
			recycleBitmaps(patches);     // 释放hd块
		}


		// When idle, another request is scheduled; loadVisibleHd ends the cycle once renderedRect
		// covers the visible area and tiles exist.
		if (touchMode == MODE_IDLE) {
			scheduleHdRefresh();
			Log.d("test", "setHDPDFViewPage loadBitmap");
		}
	}

	/**
	 * Returns to preview mode and drops preview, tiles and links; with includeNormalBmp it also
	 * clears the normal bitmap and the page geometry.
	 */
	public final void reset(boolean includeNormalBmp) {
		if (previewBitmap != null)
			previewBitmap.reset();
		previewMode = true;
		drawNormal = showPreview = false;
		previewBitmap = null;
		recycleBitmaps(hdPatches);
		hdLoadRect.setEmpty();
		linksVisible = false;
		links = null;

		if (includeNormalBmp) {
			if (normalBitmap != null)
				normalBitmap.clear();
			drawNormal = showPreview = false;
			pageRect.setEmpty();
			viewRect.setEmpty();
			normalBitmap = null;
		}

		scrollTo(0, 0);
		System.gc();        // 回收内存
	}

	public final boolean isZoomed() {
		return zoomed;
	}

	/**
	 * Uses the scroller's final position, so during a fling the request targets where scrolling
	 * will stop.
	 */
	public final void loadVisibleHd() {
		final int dx = scroller.getFinalX();
		final int dy = scroller.getFinalY();

		// nothing to load: not zoomed, or the target area is already rendered
		if (pageCallback == null
				|| !zoomed
				|| renderedRect.contains(dx, dy, dx + viewWidth, dy + viewHeight)
				&& hdPatches != null) {
			return;
		}

		// A page narrower than the view is requested whole.
		if (viewRect.width() < viewWidth) {
			hdLoadRect.set(0, 0, viewRect.right, viewRect.bottom);
			pageCallback.startHdLoad(hdLoadRect, viewRect.width(),
					viewRect.height(), pageNumber);
			Log.d("HQBitmap",
					"loadPartBitmap zoomRect.width < deviceWidth");
		} else {
			int ssw = viewWidth - viewWidth;
			int ssh = viewHeight - viewHeight;
			int sx = ssw / 2;
			int sy = ssh / 2;

			// Requests a view-sized window at the final scroll, with a negative start held at 0
			// and the end capped at viewRect: scroll (300, 500) and view 1080 wide give left 300
			// and right 1380.
			int dx1 = dx - sx >= 0 ? dx - sx : 0;
			int dy1 = dy - sy >= 0 ? dy - sy : 0;
			int dx2 = dx1 + viewWidth;
			int dy2 = dy1 + viewHeight;

			dx2 = dx2 > viewRect.right ? viewRect.right : dx2;
			dy2 = dy2 > viewRect.bottom ? viewRect.bottom
					: dy2;
			hdLoadRect.set(dx1, dy1, dx2, dy2);

			pageCallback.startHdLoad(hdLoadRect, viewRect.width(),
					viewRect.height(), pageNumber);
			Log.d("HQBitmap",
					"loadPartBitmap zoomRect.width > deviceWidth");
		}
	}

	@Override
	public final void computeScroll() {
		// Advances a running fling, and postInvalidate keeps frames coming until the Scroller
		// finishes.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();    // force a call to onDraw()
		}
	}

	public final boolean isPreviewMode() {
		return previewMode;
	}

	public final com.bratevel.pdfreadlib.common.preview.BitmapHolder getNormalBitmap() {
		return normalBitmap;
	}

	public final void recycleHd() {
		recycleBitmaps(hdPatches);
		renderedRect.setEmpty();
		hdLoadRect.setEmpty();
		System.gc();
	}

	public final void clearHdRect() {
		hdLoadRect.setEmpty();
	}

	@Override
	protected final void onDetachedFromWindow() {
		// Drops pending refresh messages so loadVisibleHd is not called after the fields below are
		// nulled.
		refreshHandler.removeCallbacksAndMessages(null);
		hdLoadRect = null;
		scroller = null;
		gestureDetector = null;
		pageRect = null;
		viewRect = null;
		renderedRect = null;
		focusPoint = null;
		bitmapPaint = null;
		pageCallback = null;
		velocityTracker = null;
		System.gc();
		super.onDetachedFromWindow();
	}

	@Override
	protected final void onDraw(final Canvas canvas) {
		Log.d("ww", "is drawNormal =" + drawNormal + "----isDrawHd = "
				+ drawHd);
		// Clip to the visible window, which sits at the scroll offset in content coordinates.
		canvas.clipRect(getScrollX(), getScrollY(), getScrollX() + getWidth(),
				getScrollY() + getHeight());

		// Priority is preview, then normal bitmap plus HD tiles, then a loading hint.
		if (showPreview && !pageRect.isEmpty()) {
			if (previewBitmap != null && pageRect != null
					&& !pageRect.isEmpty()) {
				if (previewBitmap.isDoublePage()) {
					previewBitmap.layout(pageRect);
					if (previewBitmap.getLeftBitmap() != null)
						canvas.drawBitmap(previewBitmap.getLeftBitmap(),
								null, previewBitmap.getLeftBounds(), bitmapPaint);

					if (previewBitmap.getRightBitmap() != null)
						canvas.drawBitmap(previewBitmap.getRightBitmap(),
								null, previewBitmap.getRightBounds(), bitmapPaint);
				} else {
					if (previewBitmap.getLeftBitmap() != null)
						canvas.drawBitmap(previewBitmap.getLeftBitmap(),
								null, pageRect, bitmapPaint);
				}
			}
		} else if (drawNormal) {
			Log.d("PDFReaderView", "drawNewNormalBmp ***********");

			if (normalBitmap != null && viewRect != null
					&& normalBitmap.getBitmap() != null) {
				canvas.drawBitmap(normalBitmap.getBitmap(), null, viewRect,
						bitmapPaint);
				Log.d("PDFReaderView", "drawNewNormalBmp draw");
			}
			if (drawHd)
				drawHdBitmaps(canvas);
		} else if (pageRect != null) {
			canvas.drawColor(getResources().getColor(ColorRes.page_background));
			// The hint is centred on the nearer of the view centre and the page centre: view 1080
			// and page right 900 give x 450. An empty page falls back to the view centre.
			float tx = viewWidth / 2;
			float ty = viewHeight / 2;
			tx = Math.min(tx, pageRect.right / 2);
			tx = tx == 0 ? viewWidth / 2 : tx;
			ty = Math.min(ty, pageRect.bottom / 2);
			ty = ty == 0 ? viewHeight / 2 : ty;
			canvas.drawText(loadingText, tx, ty, textPaint);
		}

		if (linksVisible) {
			drawLinks(canvas);
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// Always returns true, so the view receives the whole gesture stream.
		if (velocityTracker == null)
			velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(event);
		gestureDetector.onTouchEvent(event);

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY(); // 按下的坐标
			touchMode = MODE_DRAG;
			break;

		case MotionEvent.ACTION_UP:
			// Velocity in pixels per second, negated below because scrolling moves against the
			// finger.
			velocityTracker.computeCurrentVelocity(1000);
			if (canScrollVertically() || canScrollHorizontally()) {
				int duration = 350;
				// After a pinch or an edge handoff, a zero-velocity fling with no extra duration
				// only settles the scroll within bounds.
				if (touchMode == MODE_ZOOM || scrolledPage) {
					// prevent fling
					scroller.fling(getScrollX(), getScrollY(), 0, 0, 0,
							maxScrollX(), 0, maxScrollY());
					duration = 0;
				} else
					scroller.fling(getScrollX(), getScrollY(),
							(int) -velocityTracker.getXVelocity(),
							(int) -velocityTracker.getYVelocity(), 0,
							maxScrollX(), 0, maxScrollY());

				scroller.extendDuration(duration);
			} else {
				// A pinch that ends below 1.1 on a page that fits snaps back to zoom 1.
				if (zoom < 1.1f && touchMode == MODE_ZOOM) {
					resetZoom();
					if (pageCallback != null)
						pageCallback.cancelHdLoad();
				}
			}
			Log.d("PDFReaderView", "onTouchEvent ratio = " + zoom);
			// Requests HD when zoomed past 1.1 and the tiles are missing, hidden or outside the
			// last request.
			if (zoomed && zoom > 1.1 && (hdLoadRect.isEmpty() || !drawHd
					|| !hdLoadRect.contains(renderedRect))) {
				scheduleHdRefresh();
				Log.d("PDFReaderView", "onTouchEvent loadHD");
			}

			touchMode = MODE_IDLE;
			velocityTracker.recycle();
			velocityTracker = null;
			postInvalidate();
			scrolledPage = false;
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			if (event.getPointerCount() == 2) {
				// The second finger sets the zoom focus to the midpoint and the starting spacing.
				focusPoint.set(
						(int) (event.getX(0) + event.getX(1)) / 2,
						(int) (event.getY(0) + event.getY(1)) / 2);
				pinchSpacing = pointerSpacing(event);
				touchMode = MODE_ZOOM;
				touchMoved = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == MODE_DRAG && zoomed) {
				int iMaxOffsetX = (int) (downX - event.getX());
				int iMaxOffsetY = (int) (downY - event.getY());
				boolean b1 = getScrollX() > 0;
				boolean b2 = getScrollX() < (viewRect.width() - getWidth());
				boolean b3 = getScrollY() > 0;
				boolean b4 = getScrollY() < (viewRect.height() - getHeight());

				// At an edge, a move that points past it and beats the other axis by more than 10
				// px goes to the callback instead of scrolling. At scrollX 0, moving 30 px right
				// and 5 px down gives -30, and 30 > 15, so holdPrevDrag is called.
				if (!b1 && (Math.abs(iMaxOffsetX) > Math.abs(iMaxOffsetY) + 10) && (iMaxOffsetX < 0)) {
					pageCallback.holdPrevDrag();
					scrolledPage = true;
				} else if (!b2 && (Math.abs(iMaxOffsetX) > Math.abs(iMaxOffsetY) + 10) && (iMaxOffsetX > 0)) {
					pageCallback.holdNextDrag();
					scrolledPage = true;
				} else if (!b3 && (Math.abs(iMaxOffsetY) > Math.abs(iMaxOffsetX) + 10) && (iMaxOffsetY < 0)) {
					pageCallback.holdUpDrag();
					scrolledPage = true;
				} else if (!b4 && (Math.abs(iMaxOffsetY) > Math.abs(iMaxOffsetX) + 10) && (iMaxOffsetY > 0)) {
					pageCallback.holdDownDrag();
					scrolledPage = true;
				} else {
					scrollBy(iMaxOffsetX, iMaxOffsetY);
				}	

				downX = event.getX();
				downY = event.getY();
				touchMoved = true;
			} else if (event.getPointerCount() == 2 && touchMode == MODE_ZOOM && drawNormal) {
				// Applies the change since the last move: spacing 200 to 220 gives ratio 0.1, and
				// the stored spacing then becomes 220.
				float pinchDistance = pointerSpacing(event);
				Log.e("mg", "newZoom:   " + pinchDistance
						/ pinchSpacing);
				zoomBy(pinchDistance / pinchSpacing - 1);
				pinchSpacing = pinchDistance;
			}
			break;
		}

		return true;
	}

	@Override
	public final void scrollTo(int dx, int dy) {
		Log.d("PDFReaderView", "scroll To = (" + dx + ", " + dy + ")");
		// Each axis that overflows is held to the range 0 to max. An axis that fits is pinned to
		// max / 2, which is negative and centres the page: right 900 on a 1080 width gives -90.
		if (canScrollHorizontally() && canScrollVertically()) {
			super.scrollTo(Math.min(Math.max(dx, 0), maxScrollX()),
					Math.min(Math.max(dy, 0), maxScrollY()));
		} else if (canScrollHorizontally()) {
			super.scrollTo(Math.min(Math.max(dx, 0), maxScrollX()),
					(maxScrollY() / 2));
		} else if (canScrollVertically()) {
			super.scrollTo((maxScrollX() / 2),
					Math.min(Math.max(dy, 0), maxScrollY()));
		} else {
			super.scrollTo(dx, dy);
		}
	}
}
