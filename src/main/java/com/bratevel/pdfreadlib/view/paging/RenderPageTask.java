/*
 * Renders the view's whole page at its page-rect size on a background thread. Unless the task is
 * cancelled, it passes the result to setZoomBitmap, which switches the view to zoom mode.
 */
package com.bratevel.pdfreadlib.view.paging;

import android.os.AsyncTask;

import com.bratevel.pdfreadlib.common.preview.BitmapHolder;

final class RenderPageTask extends AsyncTask {

    final PageView view;

    RenderPageTask(PageView _view) {
    	view = _view;
    }

	@Override
	protected final Object doInBackground(Object params[]) {
		return view.renderBitmap(view.getPageRect());
	}


	@Override
	protected final void onPostExecute(Object obj) {
		BitmapHolder holder = (BitmapHolder) obj; 
        if (isCancelled()) {
        	holder.recycleBitmap();
        } else {
        	view.setZoomBitmap(holder);
        }
	}

}
