/*
 * Backs the magazine category menu. Each row shows the entry's title and the drawable whose ID is
 * stored in shareType. The row at the selected index gets the red title and its marker view, while
 * other rows use the child title color. Clicks go to TabClickListener with the row's position and
 * entry.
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

public final class MenuAdapter extends BaseAdapter {
	private List items;
	/**
	 * Index of the highlighted row. It starts at 0, the home entry that addIndexEntry puts first.
	 */
	int selected = 0;
	final MagazineFragment fragment;

	public MenuAdapter(MagazineFragment magazineFragment) {
		this.fragment = magazineFragment;
	}

	private ShareBean getMenuItem(int i) {
		return (ShareBean) this.items.get(i);
	}

	public final void setItems(List list) {
		this.items = list;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public final Object getItem(int i) {
		return getMenuItem(i);
	}

	@Override
	public final long getItemId(int i) {
		return 0;
	}

	@Override
	public final View getView(int i, View view, ViewGroup parent) {
		ItemHolder viewHolder;
		if (view == null) {
			view = this.fragment.activity.getLayoutInflater()
					.inflate(R.layout.list_menu_item_view, null);
			viewHolder = new ItemHolder();
			view.setTag(viewHolder);
			viewHolder.text = (TextView) view
					.findViewById(R.id.list_menu_item_title_view);
			viewHolder.container = view
					.findViewById(R.id.list_menu_item_line_view);
			viewHolder.icon = (ImageView) view
					.findViewById(R.id.list_menu_item_pic_iv);
		} else {
			viewHolder = (ItemHolder) view.getTag();
		}
		ShareBean shareBean = getMenuItem(i);
		view.setOnClickListener(new TabClickListener(this, i, shareBean));
		// Both branches set the color and the visibility, so a recycled row never keeps the
		// previous row's highlight.
		if (this.selected == i) {
			viewHolder.container.setVisibility(View.VISIBLE);
			viewHolder.text.setTextColor(this.fragment.redColor);
		} else {
			viewHolder.text.setTextColor(this.fragment.childTitleColor);
			viewHolder.container.setVisibility(View.GONE);
		}
		viewHolder.text.setText(shareBean.title);
		viewHolder.icon.setImageResource(shareBean.shareType);
		return view;
	}
}
