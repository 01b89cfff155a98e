/*
 * Handles message 0 posted with a delay by scheduleLoad. If the page is still current and its
 * PageView has no core yet, it has the pager attach a core using that page's rectangle. Other
 * message codes are ignored.
 */
package com.bratevel.pdfreadlib.view.paging;

import android.os.Handler;
import android.os.Message;

/**
 * 
 * 此类描述的是：PagedScrollView的消息处理
 */
final class ScrollHandler extends Handler {
	final PagedScrollView owner;

	ScrollHandler(PagedScrollView view) {
		this.owner = view;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			int index = ((Integer) message.obj).intValue();
			if ((index == this.owner.currentPage) && (!((PageView) this.owner.getPageView(index)).isCoreLoaded())) {
				this.owner.setPageCore(index, ((PageView) this.owner.getPageView(index)).getPageRect());
			}
			break;
		}
	}
}
