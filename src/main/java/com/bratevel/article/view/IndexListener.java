package com.bratevel.article.view;

/**
 * Receives the current page index whenever it changes.
 */
public interface IndexListener {

	/**
	 * Callback used to notify current page index changed
	 */
	void onIndexSelected(int currentIndex);
}
