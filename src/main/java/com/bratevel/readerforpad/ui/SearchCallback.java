/*
 * Callback a SearchFragment calls when its background is tapped to leave search.
 */
package com.bratevel.readerforpad.ui;

public interface SearchCallback {
	public void onSearchBack();
}
