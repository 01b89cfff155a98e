package com.bratevel.pdfreadlib.common.preview;

/**
 * Told on the UI thread when PageSizeCache has measured a page.
 */
public interface PageSizeCallback {
	/**
	 * page is the index given to loadPageSize; its size is then in getPageSize.
	 */
	void onPageSizeReady(int page);
}
