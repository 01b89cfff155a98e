package com.bratevel.readerforpad.view.menu;

/**
 * Told which row of an ActionMenuAdapter's popup was tapped.
 */
public interface ActionMenuListener {
	/**
	 * @param position the row, in the order of the adapter's items
	 */
	public void onMenuItemClick(int position);
}
