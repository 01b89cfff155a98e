/*
 * Drives the menu list of NewMagzineDetailActivity2 from a list of ShareBean items. One index is
 * selected at a time: getView gives that row redColor with its line shown and every other row
 * blackColor without a line. Each row's MenuItemClickListener calls setSelectedIndex, which asks
 * the activity to show the matching page and then redraws all rows.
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

/**
 * 菜单列表
 * 
 */
public final class MenuListAdapter extends BaseAdapter {
	private List items;
	/**
	 * Package-visible so MenuItemClickListener can compare the clicked position; it starts at 0,
	 * so the first row is selected before any click.
	 */
	int selectedIndex= 0;
	final NewMagzineDetailActivity2 activity;

	public MenuListAdapter(NewMagzineDetailActivity2 activity) {
		this.activity = activity;
	}

	/**
	 * Changing the selection also asks the activity to show the page of the new index, then
	 * redraws the rows.
	 */
	public final void setSelectedIndex(int index) {
		selectedIndex = index;
		activity.showPage(selectedIndex);
		notifyDataSetChanged();
	}

	public final void setItems(List items1) {
		items = items1;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// A null list reads as zero rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	private ShareBean getItemAt(int position) {
		return (ShareBean) items.get(position);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		MenuItemViewHolder holder = null;
		if (convertView == null) {
			convertView = activity.activity.getLayoutInflater().inflate(R.layout.list_mag_menu_item_view, null);
			holder = new MenuItemViewHolder();
			convertView.setTag(holder);

			holder.titleView = (TextView) convertView
					.findViewById(R.id.list_menu_item_title_view);
			holder.lineView = convertView
					.findViewById(R.id.list_menu_item_line_view);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.list_menu_item_pic_iv);
		} else {
			holder = (MenuItemViewHolder) convertView.getTag();
		}

		ShareBean menuItem = getItemAt(position);
		convertView.setOnClickListener(new MenuItemClickListener(this, position));
		// Both branches set colour and line, because a recycled row may come from a selected or an
		// unselected position; e.g. with index 2 selected, only row 2 shows the line in redColor.
		if (selectedIndex == position) {
			holder.lineView.setVisibility(View.VISIBLE);
			holder.titleView.setTextColor(activity.redColor);
		} else {
			holder.titleView.setTextColor(activity.blackColor);
			holder.lineView.setVisibility(View.GONE);
		}
		holder.titleView.setText(menuItem.title);
		// shareType is used as the drawable resource id shown left of the title; 0 for the other
		// three sides leaves them without a drawable.
		holder.titleView.setCompoundDrawablesWithIntrinsicBounds(menuItem.shareType, 0, 0, 0);
		return convertView;
	}
}
