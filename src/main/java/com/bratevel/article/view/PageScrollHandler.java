/*
 * On message 0 or 1, plays the NewPageViewGroup's current page and prepares the page two positions
 * away by binding it with null data, laying it out and loading it, in that order; other message
 * codes are ignored. Messages run on the looper of the thread that created this handler.
 */
package com.bratevel.article.view;

import android.os.Handler;
import android.os.Message;

final class PageScrollHandler extends Handler {

	final NewPageViewGroup pageGroup;

	PageScrollHandler(NewPageViewGroup pageGroup){
		this.pageGroup=pageGroup;
	}

	@Override
	public final void handleMessage(Message msg) {
		// 0 moves two pages forward, 1 moves two pages back
		switch (msg.what) {
		case 0: {
			pageGroup.playPage(pageGroup.currentPage);
			pageGroup.bindPage(pageGroup.currentPage+2,null);
			pageGroup.layoutPage(pageGroup.currentPage+2);
			pageGroup.loadPage(pageGroup.currentPage+2);
		} break;
		case 1: {
			pageGroup.playPage(pageGroup.currentPage);
			pageGroup.bindPage(pageGroup.currentPage-2,null);
			pageGroup.layoutPage(pageGroup.currentPage-2);
			pageGroup.loadPage(pageGroup.currentPage-2);
		} break;
		default:
			break;
		}
	}


}
