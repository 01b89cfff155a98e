/*
 * Shows the magazine categories as menu rows and marks the selected row with a visible line and
 * the host's red color. Rows reuse a holder kept in the view tag. Each bind attaches a listener
 * that carries the row's position and entry and updates the selection.
 */
package com.bratevel.readerforpad.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratevel.common.bean.ShareBean;
import com.bratevel.padfordooland.reader.R;

import java.util.List;

public final class MenuAdapter3 extends BaseAdapter {
	 
	public MenuAdapter3(MagazineMainFragment outer) {
		this.host = outer;
	}

	final MagazineMainFragment host;

	private List items;

	/**
	 * Index of the highlighted row. It starts at the first row and only MenuClickListener changes
	 * it.
	 */
	int selected = 0;
 
	private ShareBean getMenuItem(int position) {
		return (ShareBean) items.get(position);
	}

	public final void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getMenuItem(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}
 
	@Override
	public final View getView(final int position, View view, ViewGroup parent) {
		MenuHolder menuHolder;
		// A new row inflates the layout once and caches its three views in the holder, and
		// recycled rows reuse them.
		if (view == null) {
			view = host.activity.getLayoutInflater().inflate(
					R.layout.list_menu_item_view, null);
			menuHolder = new MenuHolder();
			view.setTag(menuHolder);
			menuHolder.title = (TextView) view
					.findViewById(R.id.list_menu_item_title_view);
			menuHolder.line = view.findViewById(R.id.list_menu_item_line_view);
			menuHolder.icon = (ImageView) view
					.findViewById(R.id.list_menu_item_pic_iv);
		} else {
			menuHolder = (MenuHolder) view.getTag();
		}

		final ShareBean entry = getMenuItem(position);
		view.setOnClickListener(new MenuClickListener(this, position, entry));

		// Both branches set the color and the line, because a recycled row may still carry the
		// look of a previously selected row.
		if (selected == position) {
			menuHolder.line.setVisibility(View.VISIBLE);
			menuHolder.title.setTextColor(host.redColor);
		} else {
			menuHolder.title.setTextColor(host.childTitleColor);
			menuHolder.line.setVisibility(View.GONE);
		}

		menuHolder.title.setText(entry.title);
		// shareType is used here as a drawable resource id.
		menuHolder.icon.setImageResource(entry.shareType);
		return view;
	}

}
