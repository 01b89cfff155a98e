/*
 * Binds a list of NameValue entries to a grid, one cell per entry, showing the name as the title
 * and the value in the date text. setItems replaces the list and redraws, and cells are recycled
 * through RecommendViewHolder.
 */
package com.bratevel.readerforpad.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratevel.common.bean.NameValue;
import com.bratevel.padfordooland.reader.R;

import java.util.ArrayList;

public final class RecommendAdapter extends BaseAdapter {
	final RecommendActivity activity;
	private Context context;
	/**
	 * This is a raw list whose entries are cast to NameValue, so an element of any other type
	 * fails with ClassCastException when bound.
	 */
	private ArrayList items;

	public RecommendAdapter(RecommendActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		// Starts empty so getCount is zero before setItems is called.
		this.items = new ArrayList();
	}

	public final void setItems(ArrayList items) {
		// The given list is kept as passed, and a null list makes getCount zero.
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return (NameValue) items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		RecommendViewHolder holder;
		// Views are looked up once per new cell and stored in its tag; recycled cells read them
		// back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.grid_web_info_item_view, null);
			holder = new RecommendViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.grid_web_info_item_title_tv);
			holder.dateView = (TextView) convertView.findViewById(R.id.grid_web_info_item_date_tv);
			convertView.setTag(holder);
		} else {
			holder = (RecommendViewHolder) convertView.getTag();
		}
		NameValue item = (NameValue) this.items.get(position);
		holder.titleView.setText(item.getName());
		holder.dateView.setText(item.getValue());
		return convertView;
	}
}
