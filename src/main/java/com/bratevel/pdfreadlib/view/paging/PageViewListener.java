/*
 * Callbacks from PageView for edge swipes, a zoom reset and a page being shown.
 */
package com.bratevel.pdfreadlib.view.paging;

public interface PageViewListener {

	void onSwipeLeft();

	void onSwipeRight();

	void onZoomReset();

	void onPageShown(int page);
}
