/*
 * Handles a tap on a category row. Only a tap on a different row updates the selection, redraws
 * the menu and asks the fragment to show that category.
 */
package com.bratevel.readerforpad.ui;

import android.view.View;

import com.bratevel.common.bean.ShareBean;

final class MenuClickListener implements View.OnClickListener {
	final int position;

	final ShareBean item;

	final MenuAdapter3 adapter;

	MenuClickListener(MenuAdapter3 adapter, int position, ShareBean item) {
		this.adapter = adapter;
		this.position = position;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		if (position != adapter.selected) {
			adapter.selected = position;
			adapter.notifyDataSetChanged();
			adapter.host.selectCategory(item);
		}
	}
}
