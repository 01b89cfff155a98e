/*
 * Shows one PDF page in a scrollable, pinch-zoomable view, rendered through a MuPDFCore. It draws
 * one of three layers: a preview bitmap set from outside, a whole-page zoom bitmap made by
 * RenderPageTask and stretched to the zoomed content size, or a numbered white placeholder.
 * Pinching rescales contentRect and the scroll position. When a touch ends, a delayed
 * RefreshHandler message calls updateVisibleTiles, which asks RenderTileTask for sharp tiles of
 * the visible window. onTilesRendered installs them only if that window has not changed meanwhile.
 * setPage supplies the page and view sizes that resetView, scrollTo and the tile window rely on.
 */
package com.bratevel.pdfreadlib.view.paging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.artifex.mupdfdemo.MuPDFCore;
import com.bratevel.pdfreadlib.common.preview.BitmapHolder;
import com.bratevel.pdfreadlib.common.preview.PageTile;

import java.util.Iterator;
import java.util.List;

public final class PageView extends View {

    /**
     * Touch modes kept in mode: idle between gestures, scroll once a finger goes down, and zoom
     * once a second finger joins.
     */
    private final int stateIdle = 16;
    private final int stateZoom = 18;
    private final int stateScroll = 17;
    private int mode = stateIdle;
    private int pageNumber;
	public MuPDFCore core;

	private BitmapHolder pageBitmap;
	
	/**
	 * Finger distance at the previous pinch step; each move zooms by the ratio of the new distance
	 * to this one.
	 */
	private float lastSpan;
	
	/**
	 * Set by zoomBy and cleared by resetView; drag scrolling, the refresh after a touch and tile
	 * acceptance all require it.
	 */
	private boolean changed;
	/**
	 * contentRect width / pageRect width.
	 */
	private float zoomScale = 1.0F;
	/**
	 * Page bounds scaled by the current zoom scale.
	 */
	private Rect contentRect;

	/** 
	 * last touch x,y
	 */
	public float touchDownX;
	public float touchDownY;

    /**
     * Midpoint of the two fingers in view coordinates, taken when the pinch starts. zoomBy uses it
     * to shift the scroll so the content under it stays in place.
     */
    private Point pinchCenter;

    private PageViewListener listener;
	/**
	 * area requested for tile rendering
	 */
	private Rect visibleRect;
	/**
	 * area covered by the current tiles
	 */
	private Rect targetRect;
	
	public GestureDetector gestureDetector;
    private Scroller scroller;
    /**
     * Page bounds at zoom 1 as given to setPage; the preview, the zoom bitmap size and the zoom
     * ratio are all measured against it.
     */
    private RectF pageRect;
	private VelocityTracker velocityTracker;
	private int viewWidth, viewHeight;
	private Paint textPaint,bitmapPaint;
	
	/**
	 * Running render tasks, kept so that a new request or a detach can cancel them.
	 */
	private AsyncTask tileRenderTask;
	/**
	 * PageTile list drawn over the zoom bitmap; the area it covers is targetRect.
	 */
	private List tiles;
	/**
	 * Whole-page render at pageRect size, stretched to contentRect while zoomed.
	 */
	private BitmapHolder zoomBitmap;
    public Handler refreshHandler;
	private AsyncTask pageRenderTask;
	
	/**
	 * Centering offsets from resetView; scrolling to their negatives moves a page smaller than the
	 * view into its middle.
	 */
	private int offsetX = 0, offsetY = 0;
	private float maxZoom = 5.0f;
	/**
	 * onDraw checks these in order: the preview first, then the zoom bitmap with its tiles, and a
	 * placeholder when neither is set.
	 */
	private boolean showingPageBitmap = true, showingZoom = false, showingTiles = false;

	public PageView(Context context) {
		super(context);
		mode = stateIdle;
        refreshHandler = new RefreshHandler(this);
        gestureDetector = new GestureDetector(getContext(), new SingleTapListener(this));
		scroller = new Scroller(getContext());
		pageRect = new RectF();
		contentRect = new Rect();
		targetRect = new Rect();
		visibleRect = new Rect();
		pinchCenter =  new Point();

		bitmapPaint = new Paint();
		bitmapPaint.setColor(Color.WHITE);

		textPaint = new Paint();
		textPaint.setTextSize(60);
	}


    /**
     * Reapplying the current zoom bitmap recomputes the display flags before resetView recenters
     * the page in the new view size.
     */
    public final void setPage(int pageNum, RectF size, int vw, int vh) {
        pageNumber = pageNum;
        // pageRect becomes the caller's RectF itself, so clearPage(true) empties that object as
        // well.
        pageRect = size;
        setZoomBitmap(zoomBitmap);
        viewWidth = vw;
        viewHeight = vh;
        resetView();
    }

    private static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float)Math.sqrt(x*x+y*y);
    }

	 /**
	  * newZoom is a relative change, e.g. 0.1 for a span 10% larger. The content rect grows by
	  * 1+newZoom. If the new scale q lies strictly between 1.05 and maxZoom, the scroll moves to
	  * scroll*(1+z)+pinch*z and the old tiles are released. With scrollX 100, pinch x 500 and z
	  * 0.2 this gives 220, which keeps content point 600 under the finger. Otherwise q is clamped
	  * to [1, maxZoom] and the rect is rebuilt from pageRect, so a pinch down to q 0.9 returns to
	  * zoom 1.
	  */
	 private void zoomBy(final float newZoom) {
         contentRect.right *= (1 + newZoom);
         contentRect.bottom *= (1 + newZoom);
         float q = contentRect.width() / pageRect.width();
         if (q > 1.05F && q < maxZoom) {
             showingTiles = false;
             scrollTo((int) (getScrollX() * (1 + newZoom) + (int) (pinchCenter.x * newZoom)),
                     ((int)(getScrollY() * (1 + newZoom))+(int) (pinchCenter.y * newZoom)));
             recycleTiles(tiles);
         } else {
             q = Math.max(1.0F, Math.min(maxZoom, q));
             contentRect.right = (int) (pageRect.right * q);
             contentRect.bottom = (int) (pageRect.bottom * q);
         }
         zoomScale = q;
         changed = true;
         postInvalidate();
	 }

    /**
     * A null list is ignored; each tile is released but left in the list.
     */
    public static void recycleTiles(List list) {
        if (list != null) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                ((PageTile) iterator.next()).release();
            }
        }
    }



    /**
     * (int)Math.sqrt(2.0) is 1 and 2/1 is 2, so the rect is cut into one column of two rows, top
     * then bottom. For example, (0,0,100,200) gives (0,0,100,100) and (0,100,100,200).
     */
    public static Rect[] splitRect(Rect rect) {
        Rect[] rects = new Rect[2];
        int width = (int) Math.sqrt(2.0D);
        int height = 2/width;
        int left = rect.left;
        int top = rect.top;
        int partWidth = (rect.right - rect.left) / width;
        int partHeight = (rect.bottom - rect.top) / height;

        for (int n = 0; n < width; n++) {
            for (int k = 0; k < height; k++) {
                rects[k + n * height] = new Rect(n * partWidth + left,
                        k * partHeight + top, (n + 1) * partWidth + left,
                        (k + 1) * partHeight + top);
            }
        }
        return rects;
    }


    /**
     * cancel(true) may interrupt the render thread; clearing the field makes a second call do
     * nothing.
     */
    public final void cancelPageRender() {
        if (pageRenderTask != null) {
            pageRenderTask.cancel(true);
            pageRenderTask = null;
        }
    }

    /**
     * Returns to zoom 1 with no tiles and no pending request, and centers the page. A 1000 px wide
     * page in a 1080 px view gives offsetX 40 and a scroll of -40, which scrollTo keeps when the
     * page fits the view.
     */
    final void resetView() {
        showingZoom = zoomBitmap != null;
        // The preview is hidden whenever a zoom bitmap exists; otherwise it keeps its previous
        // setting.
        showingPageBitmap = showingZoom ? false : showingPageBitmap;
        showingTiles = false;
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        changed = false;
        visibleRect.setEmpty();
        targetRect.setEmpty();
        zoomScale = 1.0F;
        contentRect.set((int)pageRect.left, (int)pageRect.top, (int)pageRect.right, (int)pageRect.bottom);
        offsetX = (int) (viewWidth - pageRect.width()) / 2;
        offsetY = (int) (viewHeight - pageRect.height()) / 2;
        scrollTo(-offsetX, -offsetY);
        recycleTiles(tiles);
    }

    /**
     * These are negative when the content is smaller than the view; scrollTo halves them to center
     * that axis.
     */
    private int maxScrollY() {
        return contentRect.bottom - getHeight();
    }

    private int maxScrollX() {
        return contentRect.right - getWidth();
    }
    /**
     * These compare against the size given to setPage, while maxScrollX and maxScrollY use the
     * laid-out size.
     */
    private boolean isHorizontallyScrollable() {
        return contentRect.width() - viewWidth > 0;
    }

    private boolean isVerticallyScrollable() {
        return contentRect.height() - viewHeight > 0;
    }

    /**
     * Repeated calls within 100 ms replace the pending message, so updateVisibleTiles runs once
     * after things settle. Nothing is posted while the tiles span the whole content rect.
     */
    private void scheduleRefresh() {
        if (!targetRect.equals(contentRect)) {
            refreshHandler.removeMessages(0);
            refreshHandler.sendEmptyMessageDelayed(0, 100L);
        }
    }


    /**
     * Asks the core for the w×h patch at (pageX, pageY) of the page laid out at width×height.
     * RenderTileTask calls this off the main thread.
     */
    protected final Bitmap renderPage(int pageNum, int width, int height, int pageX, int pageY, int w, int h) {
         return  core.drawPage(pageNum, width, height, pageX, pageY, w, h, null);
    }
    /**
     * Always page 0, drawn whole: the patch equals the full size, truncated to whole pixels, so a
     * 612.5×792 rect gives 612×792.
     */
    protected final BitmapHolder renderBitmap(RectF rectf) {
        Bitmap b = renderPage(0, (int)rectf.width(), (int)rectf.height(), 0, 0, (int)rectf.width(), (int)rectf.height());
        BitmapHolder bitmapholder = new BitmapHolder();
        bitmapholder.setBitmap(b);
        return bitmapholder;
    }

    /**
     * Detached view should cancel running task and release bitmap memory
     */
    @Override
    protected final void onDetachedFromWindow() {
    	super.onDetachedFromWindow();
    	cancelPageRender();
    	cancelTileRender();
    	scroller = null;
    	gestureDetector=null;
    	pageRect=null;
    	contentRect =null;
    	targetRect=null;
    	visibleRect=null;
    	pinchCenter=null;
    	bitmapPaint=null;
    	listener=null;
    	velocityTracker=null;
    	System.gc();
    	System.gc();
    	System.gc();
    }


	@Override
	protected final void onDraw(Canvas canvas) {
		// Drawing is in content coordinates shifted by the scroll, so this clip is the window
		// currently on screen.
		canvas.clipRect(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
        if (showingPageBitmap) {
        	if (pageBitmap != null && pageRect != null && !pageRect.isEmpty()) {
        		// The preview is stretched into pageRect, so it is drawn at zoom 1 whatever
        		// zoomScale is.
        		canvas.drawBitmap(pageBitmap.getBitmap(), null, pageRect, bitmapPaint);
        	}
        } else if (showingZoom) {
            if (zoomBitmap != null && contentRect != null) {
                // The whole-page render is scaled up to the zoomed size until tiles are painted
                // over it.
                canvas.drawBitmap(zoomBitmap.getBitmap(), null, contentRect, bitmapPaint);
            }
            // Tiles are drawn at their own bounds in content coordinates; a tile with no bitmap is
            // skipped.
            if (showingTiles && tiles != null) {
                Iterator iterator = tiles.iterator();
                do {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    PageTile tile = (PageTile) iterator.next();
                    if (tile.getBitmap() != null) {
                        canvas.drawBitmap(tile.getBitmap(), null, tile.getBounds(), bitmapPaint);
                    }
                } while (true);
            }
        } else if (pageRect != null) {
            // Placeholder: a white page with its 1-based number.
            textPaint.setColor(Color.BLACK);
        	canvas.drawRect(pageRect, bitmapPaint);
        	canvas.drawText((pageNumber+1)+"", pageRect.centerX(), pageRect.centerY(), textPaint);
        }	
	}

    @Override
    public final boolean onTouchEvent(MotionEvent e) {

    	// A tracker is obtained on the first event after each ACTION_UP releases it, and every
    	// event is fed to it.
    	if (velocityTracker == null) {
    		velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(e);
        gestureDetector.onTouchEvent(e);
        
        switch (e.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
        	touchDownX = e.getX();
        	touchDownY = e.getY();
        	// Any first finger starts scroll mode; a second finger switches to zoom.
        	mode = stateScroll;
            break;
        case MotionEvent.ACTION_UP:
        	// Velocities are in pixels per second. They are negated because content scrolls
        	// opposite to the finger, and the fling is bounded to the scroll range.
        	velocityTracker.computeCurrentVelocity(1000);
        	if(isVerticallyScrollable() || isHorizontallyScrollable()){
        		
        	scroller.fling(getScrollX(), getScrollY(), (int) -velocityTracker.getXVelocity(),
        			(int) -velocityTracker.getYVelocity(), 0, maxScrollX(), 0, maxScrollY());
        	scroller.extendDuration(300);
        	}else if(zoomScale<1.1F&&mode==stateZoom){
        		resetView();
        		if(listener!=null)listener.onZoomReset();
        		
        	}

        	// New tiles are requested only after a zoom, and only when there is no request, no
        	// tile is shown, or the request does not contain the tiled area.
        	if (changed)
        		if (visibleRect.isEmpty() || !showingTiles || !visibleRect.contains(targetRect))
        			scheduleRefresh();
        	mode=stateIdle;
        	// Recycled and nulled here, so the next gesture obtains a fresh tracker.
        	velocityTracker.recycle();
        	velocityTracker = null;
        	postInvalidate();
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
        	// A pinch starts only when exactly two fingers are down; a third finger is ignored.
        	if(e.getPointerCount()!=2)break;
			pinchCenter.set((int) ((e.getX(0) + e.getX(1)) / 2), (int) ((e.getY(0) + e.getY(1)) / 2));
            lastSpan = spacing(e);
        	mode = stateZoom;
            break;
        case MotionEvent.ACTION_MOVE:
        	// Dragging scrolls only after a zoom. touchDown is moved on each event, so dx and dy
        	// are deltas since the last move.
        	if(mode == stateScroll&&changed){
        		
        	int dx = (int) (touchDownX - e.getX());
        	int dy = (int) (touchDownY - e.getY());

        	// At the left edge, a drag with the finger moving right and at least 10 px more
        	// horizontal than vertical calls onSwipeLeft instead of scrolling.
        	boolean isMax = getScrollX() > 0;
        	if (!(isMax)&&Math.abs(dx) > Math.abs(dy)+10&& dx < 0) {
        		listener.onSwipeLeft();
            } else {
				// Likewise, at the right edge a drag with the finger moving left calls
				// onSwipeRight.
				isMax = getScrollX() < contentRect.width() - getWidth();
				if (!(isMax) && Math.abs(dx) > Math.abs(dy) + 10 && dx> 0) {
					listener.onSwipeRight();
				} else {
					scrollBy(dx, dy);
				}
			}
    		touchDownX = e.getX();
    		touchDownY = e.getY();
        	}else if (e.getPointerCount()==2&&mode==stateZoom&&showingZoom){

                // Zooming needs the zoom bitmap. A span growing from 200 to 220 px calls
                // zoomBy(0.1), and 220 becomes the new lastSpan.
                float mNewDist = spacing(e);
                Log.e("mg","newZoom:   "+ (mNewDist / lastSpan));
                zoomBy(mNewDist / lastSpan - 1.0f);
                lastSpan = mNewDist;
        		
        	}
        	
        	break;
        }
        // Consuming every event keeps the whole gesture coming to this view.
        return true;
    }
    
    @Override
    public final void computeScroll() {
    	// Runs during drawing; while a fling is active it moves the scroll and asks for another
    	// frame.
    	if (scroller.computeScrollOffset()) {
    		scrollTo(scroller.getCurrX(), scroller.getCurrY());
    		postInvalidate();
    	}
    }
    /** Stops this page's renders, before the view is given another page. */
    public final void reset() {
        cancelPageRender();
        cancelTileRender();
    }

    /** True once the page has been rendered from its core. */
    public final boolean isCoreLoaded() {
        return zoomBitmap != null;
    }

    public final void cancelTileRender() {
        if (tileRenderTask != null) {
            tileRenderTask.cancel(true);
            tileRenderTask = null;
        }
    }

    /**
     * Releases both bitmaps and the tiles and drops the pending tile request. With clearScroll it
     * also turns off both display flags, empties the page rects and scrolls to the origin, so
     * onDraw falls back to its placeholder branch.
     */
    public final void clearPage(boolean clearScroll) {
        if (pageBitmap != null) {
            pageBitmap.recycleBitmap();
        }
        if (zoomBitmap != null) {
         	zoomBitmap.recycleBitmap();
        }
        zoomBitmap = null;
        pageBitmap = null;
        recycleTiles(tiles);
        visibleRect.setEmpty();
        if (clearScroll) {
        	showingZoom = false;
        	showingPageBitmap = false;
        	pageRect.setEmpty();
        	contentRect.setEmpty();
        	scrollTo(0, 0);
        }
    }


	/**
	 * Emptying targetRect makes scheduleRefresh see uncovered content again.
	 */
	public final void clearTiles() {
        recycleTiles(tiles);
        targetRect.setEmpty();
        visibleRect.setEmpty();
	}
	/**
	 * A cancelled RenderTileTask calls this, so the next updateVisibleTiles makes the request
	 * again.
	 */
	public final void clearVisibleRect() {
		visibleRect.setEmpty();
		
	}

	/**
	 * rect is the window the task rendered, and visibleRect is the window wanted now. The task
	 * holds visibleRect itself, so a mismatch means the request changed meanwhile, and the tiles
	 * are released. Accepted tiles replace the old ones, rect becomes the covered area, and the
	 * request is marked fulfilled by emptying visibleRect.
	 */
	public final void onTilesRendered(List tilesParam, Rect rect) {
		if (!visibleRect.equals(rect) || !changed) {
            recycleTiles(tilesParam);
        } else {
            recycleTiles(tiles);
            tiles = tilesParam;
            targetRect.setEmpty();
            visibleRect.setEmpty();
            if (rect != null) {
            	targetRect.set(rect);
            }
            if (tiles != null) {
            	showingTiles = true;
            } else {
            	showingTiles = false;
            }
            this.invalidate();
        }
	      // Runs in either case, posting another check whenever the tiles do not span the whole
	      // content rect.
	      scheduleRefresh();

	}


	/**
	 * Replaces any running page render; an empty page rect starts nothing.
	 */
	public final void startPageRender() {
        cancelPageRender();
        if (!pageRect.isEmpty()){
        	pageRenderTask = new RenderPageTask(this);
        	pageRenderTask.execute();
        }
		
	}

	/**
	 * Uses the fling's final position, so the window matches where scrolling will stop. When that
	 * viewport is not inside the tiled area, the window is the whole content if it is narrower
	 * than the view. Otherwise it is a view-sized box at the final position, clipped to the
	 * content. A final position of (500, 300) with a 1080×1920 view and 2000×3000 content gives
	 * (500, 300, 1580, 2220).
	 */
	public final void updateVisibleTiles() {
        int x = scroller.getFinalX();
        int y = scroller.getFinalY();
        // The listener is dereferenced below, so the guard requires it to be set.
        if (listener != null && (changed||!visibleRect.equals(targetRect))) {
        Log.e("mg","left:  "+ x+"   top:"+ y);
        Log.e("mg","targtRect:  "+ targetRect);
        
        if (!targetRect.contains(x, y, viewWidth + x, viewHeight + y) || tiles == null) {
            
        	if (contentRect.width() < viewWidth) {
                visibleRect.set(0, 0, contentRect.right, contentRect.bottom);
                listener.onPageShown(pageNumber);

                
                }else{
                	int right = viewWidth;
                	int bottom = viewHeight;
                	// right and bottom start equal to the view size, so both margins are always 0
                	// here.
                	int marginX = (right - viewWidth) / 2;
                	int marginY = (bottom - viewHeight) / 2;
                	int left = x - marginX;
                	int top = y - marginY;
                	if(left<0)left=0;
                	if(top<0)top=0;
                	right+=left;
                	bottom+=top;
                	if(right>contentRect.right)right = contentRect.right;
                	if(bottom>contentRect.bottom)bottom= contentRect.bottom;
                	visibleRect.set(left, top, right, bottom);
                	listener.onPageShown(pageNumber);
                }
        	
            // Tiles are rendered at the zoomed content size rather than at pageRect. visibleRect
            // itself is passed, not a copy, so the task can later see whether it changed.
            if (visibleRect.width() > 0 && visibleRect.height() > 0) {
            	int contentWidth = contentRect.width();
            	int contentHeight = contentRect.height();
                cancelTileRender();
            	Rect rect = visibleRect;
				tileRenderTask = new RenderTileTask(this, rect, contentWidth, contentHeight);
				tileRenderTask.execute();
            }

        }
        }
	}


	public final boolean isChanged() {
		return changed;
	}

    public final RectF getPageRect() {
      return pageRect;
   }
    /**
     * The preview shows only while no zoom bitmap exists; otherwise it is stored but hidden.
     */
    public final void setPageBitmap(BitmapHolder b) {
        pageBitmap = b;
        	if(b != null&&zoomBitmap==null)
        		showingPageBitmap=true;
        else
        	showingPageBitmap=false;
        invalidate();
        Log.w("mg", "phd： "+b);

    }
	
	/**
	 * A null bitmap falls back to the preview, if one is set.
	 */
	public final void setZoomBitmap(BitmapHolder b) {
		zoomBitmap = b;

        if (b != null) {
        	showingZoom = true;
        	showingPageBitmap = false;
        } else {
        	showingZoom = false;
            setPageBitmap(pageBitmap);
        }
        this.invalidate();
	}
	public final boolean isShowingZoom() {
		return showingZoom;
	}
    public final void setListener(PageViewListener l) {
        listener =l;

	}
    /**
     * Each axis larger than the view is clamped to [0, max]. An axis that fits is centered at
     * max/2, which is negative: content 800 px tall in a 1000 px view gives y = -100. When neither
     * axis overflows, the given position is used unclamped, which resetView relies on.
     */
    @Override
    public final void scrollTo(int x, int y) {
        if (isHorizontallyScrollable() && isVerticallyScrollable()) {
            super.scrollTo(Math.min(Math.max(x, 0), maxScrollX()), Math.min(Math.max(y, 0), maxScrollY()));
        } else if (isHorizontallyScrollable()) {
            super.scrollTo(Math.min(Math.max(x, 0), maxScrollX()), maxScrollY() / 2);
        } else if (isVerticallyScrollable()) {
            super.scrollTo(maxScrollX()/2, Math.min(Math.max(y, 0), maxScrollY()));
        } else {
            super.scrollTo(x, y);
        }
    }


}
