/*
 * On click, makes its row the adapter's selection; a click on the row already selected is ignored,
 * so showPage and the redraw are skipped.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;

final class MenuItemClickListener implements View.OnClickListener{
	private final MenuListAdapter adapter;
	private final int position;
	MenuItemClickListener(MenuListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (position != adapter.selectedIndex) {
			adapter.setSelectedIndex(position);
		}
	}
}
