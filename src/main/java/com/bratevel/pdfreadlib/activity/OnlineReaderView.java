/*
 * Paged scroll view for the online reader that gets each page's core and file path from its
 * activity. It resolves a page to a magazine or a book file by the activity's isMag flag and
 * itemId.
 */
package com.bratevel.pdfreadlib.activity;

import android.content.Context;

import com.artifex.mupdfdemo.MuPDFCore;
import com.bratevel.pdfreadlib.bean.PageInfo;
import com.bratevel.pdfreadlib.util.StoragePaths;
import com.bratevel.pdfreadlib.view.paging.PagedScrollView;

final class OnlineReaderView extends PagedScrollView {
	final OnlineReaderActivity activity;

	OnlineReaderView(OnlineReaderActivity activity2, Context context) {
		super(context);
		this.activity = activity2;
	}

	@Override
	public final MuPDFCore loadCore(int page) {
		// The activity's core is prepared before the page is loaded.
		activity.prepareCore();
		return activity.loadPage(page);
	}

	@Override
	public final String getPageFilePath(int page) {
		if (activity.pageInfo == null)
			return null;
		// Out-of-range pages return null; for example, with 10 pages both -1 and 10 give null.
		if (page < 0 || page > activity.pageInfo.pages.size() - 1) {
			return null;
		}
		if (activity.isMag) {
			return StoragePaths.getMagazinePath(activity.itemId,
					((PageInfo) activity.pageInfo.pages.get(page)).fileName);
		}
		return StoragePaths.getBookPath(activity.itemId,
				((PageInfo) activity.pageInfo.pages.get(page)).fileName);
	}

}
