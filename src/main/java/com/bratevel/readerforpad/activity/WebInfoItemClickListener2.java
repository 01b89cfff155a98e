/*
 * Handles a click on one WebInfoGridAdapter cell, whose BookItem and position are fixed at bind
 * time.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;

import com.bratevel.common.bean.BookItem;
import com.bratevel.common.util.Navigator;

final class WebInfoItemClickListener2 implements View.OnClickListener{
	final WebInfoGridAdapter adapter;
	final BookItem item;
	final int position;

	WebInfoItemClickListener2(WebInfoGridAdapter adapter, BookItem item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		// Locked grids open the magazine detail. Unlocked grids move the selection, show the
		// item's info and redraw: clicking cell 2 while 0 is selected highlights 2, and clicking
		// the selected cell does nothing.
		if (adapter.locked) {
			Navigator.openMagDetail(adapter.activity.activity, item.magazineId);
		} else {
			if (adapter.selectedPosition != position) {
				adapter.selectedPosition = position;
				adapter.activity.showMagInfo(item);
				adapter.notifyDataSetChanged();
			}

		}
	}
}
