/*
 * Main-thread handler that PageView uses to debounce tile refreshes; every message it receives
 * runs updateVisibleTiles on its view.
 */
package com.bratevel.pdfreadlib.view.paging;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler{

	    final PageView view;

	    RefreshHandler(PageView pageview) {
	    	
	        view = pageview;
	    }

	    @Override
	    public final void handleMessage(Message message) {
	    	view.updateVisibleTiles();
	    }

	
}
