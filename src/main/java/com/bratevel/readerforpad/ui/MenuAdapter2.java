/*
 * Backs the personal center's left menu list with ShareBean entries, each drawn as an icon, a
 * title and an underline. The row at the fragment's selectedIndex gets a visible line and the
 * selected colour. Each bound row gets a click listener for its position, which changes that index
 * and redraws the list.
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

public final class MenuAdapter2 extends BaseAdapter {
	
	final PersonalCenterFragment fragment;
	/**
	 * Null until setItems is called; getCount reports 0 until then.
	 */
	private List items;
	
	public MenuAdapter2(final PersonalCenterFragment fragment) {
		this.fragment = fragment;
	}

	private ShareBean getMenuItem(int position) {
		return (ShareBean) this.items.get(position);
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
		return 0L;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		MenuItemHolder holder;
		// A new row view is inflated and its holder stored as the tag. Recycled rows take the
		// holder back from the tag, so the findViewById lookups run once per row view.
		if (convertView == null) {
			convertView = fragment.activity.getLayoutInflater().inflate(R.layout.list_menu_item_view, null);
			holder = new MenuItemHolder();
			convertView.setTag(holder);
			holder.titleView = ((TextView) convertView.findViewById(R.id.list_menu_item_title_view));
			holder.lineView = convertView.findViewById(R.id.list_menu_item_line_view);
			holder.iconView = ((ImageView) convertView.findViewById(R.id.list_menu_item_pic_iv));
		} else {
			holder = (MenuItemHolder) convertView.getTag();
		}
		ShareBean bean = getMenuItem(position);
		// The listener is set again on every bind because a recycled view may have shown another
		// position.
		convertView.setOnClickListener(new MenuItemClickListener(this, position));
		if (fragment.selectedIndex == position) {
			holder.lineView.setVisibility(View.VISIBLE);
			holder.titleView.setTextColor(fragment.resources.getColor(R.color.personal_menu_selected_color));
		} else {
			// INVISIBLE keeps the underline's space reserved, so the row layout does not shift
			// when the selection moves.
			holder.lineView.setVisibility(View.INVISIBLE);
			holder.titleView.setTextColor(fragment.resources.getColor(R.color.black));
		}
		holder.titleView.setText(bean.title);
		// Here shareType holds a drawable resource id, filled from the fragment's icon array.
		holder.iconView.setImageResource(bean.shareType);
		return convertView;
	}
}
