/*
 * Syncs the activity's navigation UI to a page. In slide mode it scrolls the slide view, and in
 * horizontal mode it selects the preview. In every mode it then refreshes the bookmark state.
 */
package com.bratevel.pdfreadlib.activity;

final class PageRunnable implements Runnable {
	final MuPDFActivity activity;
	final int page;

	PageRunnable(MuPDFActivity activity2, int page) {
		activity = activity2;
		this.page = page;
	}

	@Override
	public final void run() {
		if (activity.layoutMode == LayoutMode.SLIDE) {
			activity.slideView.showPosition(this.page);
		} else if (activity.layoutMode == LayoutMode.HORIZONTAL) {
			activity.selectPreview(this.page);
		}
		activity.updateBookmarkState(this.page);
	}
}
