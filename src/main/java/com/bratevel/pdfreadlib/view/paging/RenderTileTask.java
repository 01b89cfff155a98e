/*
 * Renders the requested window of a zoomed page as two tiles and hands them back to the view on
 * the main thread. It keeps the view's visibleRect object as tileRect, plus a private copy taken
 * at start, so the view can tell whether the request changed during rendering.
 */
package com.bratevel.pdfreadlib.view.paging;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;

import com.bratevel.pdfreadlib.common.preview.BitmapHolder;
import com.bratevel.pdfreadlib.common.preview.PageTile;

import java.util.ArrayList;
import java.util.List;

final class RenderTileTask extends AsyncTask {

	final PageView view;
    final int page;
    final Rect tileRect;
    private Rect renderedRect;
    final int pageWidth;
    final int pageHeight;

	RenderTileTask(PageView pageview ,Rect rect,  int pageW, int pageH) {
		renderedRect = new Rect();
        view = pageview;
        page = 0;
        tileRect = rect;
        pageWidth = pageW;
        pageHeight = pageH;
	}
	@Override
	protected final Object doInBackground(Object params[]) {
		// Snapshot of the request, because tileRect is the view's live rect and may change before
		// the result arrives.
		renderedRect.set(tileRect);
		Rect[] rects = PageView.splitRect(tileRect);
		List list = new ArrayList();
		// Stops between tiles once cancelled, so the list can hold fewer than two.
		for (int i = 0; i < 2&&!isCancelled(); i++) {
			Rect r = rects[i];
			// Each half is drawn from page 0 laid out at the zoomed content size.
			Bitmap b = view.renderPage(page, pageWidth, pageHeight, r.left, r.top, r.width(), r.height());
			PageTile t = new PageTile();
			BitmapHolder h = new BitmapHolder();
			h.setBitmap(b);
			t.setBounds(r);
			t.setBitmapHolder(h);		     
			list.add(t);
		}
		return list;
	}

	@Override
	protected final void onPostExecute(Object obj) {
	    List list = (List)obj;
        // A cancelled task whose request is still current releases its tiles and clears the
        // request, so the request is made again. Any other result goes to onTilesRendered, which
        // drops it if it is stale.
        if (isCancelled() && renderedRect.equals(tileRect)) {
        	PageView.recycleTiles(list);
        	view.clearVisibleRect();
        } else {
        	view.onTilesRendered(list,renderedRect);
        }
	}


	@Override
	protected final void onCancelled(Object obj) {
		// AsyncTask calls this instead of onPostExecute after a cancel, so the partial list is
		// still released or delivered.
		onPostExecute(obj);
	}

	@Override
	protected final void onPreExecute() {
	}

}
