/*
 * Reader page view that forwards page events to the activity. It records the current page and
 * requests jumps, toggles the menu on HD refresh, and updates the horizontal adapter's loaded
 * flag. When a page closes it clears caches.
 */
package com.bratevel.pdfreadlib.activity;

import android.content.Context;
import android.view.View;

import com.artifex.mupdfdemo.LinkInfo;
import com.bratevel.pdfreadlib.view.mupdf.PdfViewGroup;

final class ReaderPageView extends PdfViewGroup {
	final MuPDFActivity activity;

	ReaderPageView(MuPDFActivity activity2, Context micropage) {
		super(micropage);
		this.activity = activity2;
	}

	@Override
	public final void onPageLoaded() {
		activity.toolbar.setVisibility(View.GONE);
	}

	@Override
	public final void onPageChanged(int page) {
		activity.currentPage = page;
		// currentPage is stored before the jump, so onHdRefreshed can repeat the jump for the same
		// page.
		activity.postPageJump(page);
	}

	@Override
	public final void onLinkSelected(LinkInfo link) {
		link.acceptVisitor(new LinkVisitor(this));
	}

	@Override
	public final void onHdTilesApplied() {
		if (activity.layoutMode == LayoutMode.HORIZONTAL)
			activity.pageAdapter.setLoaded(true);
	}

	@Override
	public final void onHdRefreshed() {
		if (!activity.isMenuShown()) {
			activity.showMenu();
			activity.postPageJump(activity.currentPage);
		} else {
			activity.hideMenu();
		}
	}

	@Override
	public final void onPageClosing() {
		// In horizontal mode the adapter is first marked not loaded, then pageCache is emptied.
		// pageCacheSlide is cleared in every mode.
		if (activity.layoutMode == LayoutMode.HORIZONTAL) {
			activity.pageAdapter.setLoaded(false);
			activity.pageCache.clear();
		}
		activity.pageCacheSlide.clear();
	}
}
