package com.bratevel.readerforpad.view;

/**
 * What a HorizontalListView's scrolling is doing.
 */
enum ScrollState {
	/**
	 * FLING lasts until the scroller finishes; TOUCH_SCROLL ends when the finger lifts.
	 */
	IDLE, TOUCH_SCROLL, FLING
}
