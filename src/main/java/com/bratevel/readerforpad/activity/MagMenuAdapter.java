/*
 * List adapter for the detail page's side menu of ShareBean entries, with one selected row
 * highlighted. getView inflates or reuses a row, binds its title and icon, and attaches a
 * MagMenuItemClickListener. That listener changes selectedIndex and asks the activity to show the
 * matching page; notifyDataSetChanged then repaints the highlight.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratevel.common.bean.ShareBean;
import com.bratevel.padfordooland.reader.R;

import java.util.List;

public final class MagMenuAdapter extends BaseAdapter {
	/**
	 * Row that gets the red title and a visible divider; it starts at 0, so the first entry is
	 * highlighted.
	 */
	int selectedIndex = 0;

	private List items;

	final NewBookDetailActivity2 activity;

	public MagMenuAdapter(NewBookDetailActivity2 activity) {
		this.activity = activity;
	}

	private ShareBean getItemAt(int position) {
		return (ShareBean) items.get(position);
	}

	public final void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// When setItems has not run yet, or got a null list, the menu counts as empty.
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0, whatever its position.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		MagMenuViewHolder holder;
		// The first use of a row inflates it and stores a holder of its views as the tag; recycled
		// rows get the holder back from the tag.
		if (convertView == null) {
			convertView = activity.activity.getLayoutInflater().inflate(
					R.layout.list_mag_menu_item_view, null);
			holder = new MagMenuViewHolder();
			convertView.setTag(holder);
			holder.title = (TextView) convertView
					.findViewById(R.id.list_menu_item_title_view);
			holder.divider = convertView
					.findViewById(R.id.list_menu_item_line_view);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.list_menu_item_pic_iv);
		} else {
			holder = (MagMenuViewHolder) convertView.getTag();
		}
		ShareBean shareItem = getItemAt(position);
		// A new listener is attached on each bind, so a reused row always carries its current
		// position.
		convertView
				.setOnClickListener(new MagMenuItemClickListener(this, position));
		// Both branches set the color and the divider visibility, because a recycled row may still
		// show the previous highlight.
		if (selectedIndex == position) {
			holder.divider.setVisibility(View.VISIBLE);
			holder.title.setTextColor(activity.redColor);
		} else {
			holder.title.setTextColor(activity.blackColor);
			holder.divider.setVisibility(View.GONE);
		}
		holder.title.setText(shareItem.title);
		// shareType is used as a drawable resource id, drawn to the left of the title.
		holder.title.setCompoundDrawablesWithIntrinsicBounds(shareItem.shareType, 0, 0, 0);
		return convertView;
	}
}
