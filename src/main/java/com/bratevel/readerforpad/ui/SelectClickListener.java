/*
 * Handles a click on one favorites row. In edit mode it toggles the row's position in the
 * fragment's selected map and swaps the background color and check icon to match. Outside edit
 * mode it opens a detail page chosen by issueType.
 */
package com.bratevel.readerforpad.ui;

import android.view.View;

import com.bratevel.common.bean.BookItem;
import com.bratevel.common.util.Navigator;
import com.bratevel.padfordooland.reader.R;

final class SelectClickListener implements View.OnClickListener {
	final FavoriteAdapter adapter;
	final int position;
	final FavoriteViewHolder holder;
	final BookItem item;

	SelectClickListener(FavoriteAdapter favoriteAdapter, int i,
			FavoriteViewHolder viewHolder, BookItem item) {
		this.adapter = favoriteAdapter;
		this.position = i;
		this.holder = viewHolder;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		FavoriteAdapter favoriteAdapter = this.adapter;
		int i = this.position;
		FavoriteViewHolder viewHolder = this.holder;
		BookItem item = this.item;
		if (favoriteAdapter.fragment.editMode) {
			if (favoriteAdapter.fragment.selected.containsKey(i)) {
				viewHolder.mailView.setBackgroundColor(favoriteAdapter.fragment.bgColor);
				favoriteAdapter.fragment.selected.remove(Integer.valueOf(i));
				viewHolder.checkView
						.setImageResource(R.drawable.checkbox);
			} else {
				viewHolder.mailView
						.setBackgroundColor(favoriteAdapter.fragment.lineColor);
				favoriteAdapter.fragment.selected.put(i, item);
				viewHolder.checkView
						.setImageResource(R.drawable.checkbox_checked_red);
			}
		} else {
			// "mag" opens by magazineId and "book" by bookId; any other issueType does nothing.
			if ("mag".equals(item.issueType)) {
				Navigator.openMagDetail(favoriteAdapter.fragment.activity, item.magazineId);
			}
			if ("book".equals(item.issueType)) {
				Navigator.openBookDetail(favoriteAdapter.fragment.activity, item.bookId);
			}
		}
	}
}
