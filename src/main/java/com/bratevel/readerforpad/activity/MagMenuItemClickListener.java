/*
 * Handles a tap on a menu row by making it the selected row and showing its page.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;

final class MagMenuItemClickListener implements View.OnClickListener {


	final MagMenuAdapter adapter;
	private int position;

	MagMenuItemClickListener(MagMenuAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// Tapping the row that is already selected does nothing, so the same page is not shown
		// again and the list is not redrawn.
		if (position != adapter.selectedIndex) {
			adapter.selectedIndex = position;
			adapter.activity.showPage(adapter.selectedIndex);
			adapter.notifyDataSetChanged();
		}
	}

}
