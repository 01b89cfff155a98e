package com.bratevel.readerforpad.view;

/**
 * Direction in which a TwoWayView lines up its items.
 */
public enum Orientation {
	/**
	 * VERTICAL gives a vertical strip; anything else lays out horizontally.
	 */
	HORIZONTAL, VERTICAL
}
