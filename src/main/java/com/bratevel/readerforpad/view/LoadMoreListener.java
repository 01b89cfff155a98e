package com.bratevel.readerforpad.view;

/**
 * Callbacks of a HeaderGridView: the last row came into view, and the scroll state changed.
 */
public interface LoadMoreListener {
	/**
	 * The last row is visible and a next page exists.
	 */
	public void onLoadMore();

	/**
	 * @param scrollState one of AbsListView.OnScrollListener's SCROLL_STATE_* values, 0 = idle
	 */
	public void onScrollStateChanged(int scrollState);
}
