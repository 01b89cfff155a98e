/*
 * Feeds book entries to the magazine grid and shows a title, a date and a cover in each cell.
 * setItems replaces the whole list and addItems grows it. Each bind attaches a
 * WebInfoClickListener that opens that entry's book detail.
 */
package com.bratevel.readerforpad.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratevel.common.bean.BookItem;
import com.bratevel.common.image.ImageLoaderHelper;
import com.bratevel.padfordooland.reader.R;

import java.util.List;

public final class WebInfoAdapter extends BaseAdapter {
	 
	public WebInfoAdapter(MagazineMainFragment outer) {
		host = outer;
	}

	private List items;

	final MagazineMainFragment host;


	private BookItem getInfoAt(int position) {
		return (BookItem) items.get(position);
	}

	/**
	 * Appends to the list passed to setItems, so setItems must already have run with a list that
	 * can be changed.
	 */
	public final void addItems(List list) {
		items.addAll(list);
		notifyDataSetChanged();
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
		return getInfoAt(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View view, ViewGroup parent) {
		WebInfoHolder itemHolder;
		// A new cell inflates the layout and caches its views in a WebInfoHolder kept in the tag,
		// and recycled cells reuse that holder.
		if (view == null) {
			view = host.activity.getLayoutInflater().inflate(
					R.layout.grid_web_info_item_view, null);
			itemHolder = new WebInfoHolder();
			view.setTag(itemHolder);
			itemHolder.pic = (ImageView) view
					.findViewById(R.id.grid_web_info_item_pic_iv);
			itemHolder.title = (TextView) view
					.findViewById(R.id.grid_web_info_item_title_tv);
			itemHolder.date = (TextView) view
					.findViewById(R.id.grid_web_info_item_date_tv);

		} else {
			itemHolder = (WebInfoHolder) view.getTag();
		}

		BookItem entry = getInfoAt(position);

		itemHolder.date.setText(entry.pubDate);
		itemHolder.title.setText(entry.title);
		// Only load covers while the grid is idle
		if (host.scrollState == 0) {
			ImageLoaderHelper.display(itemHolder.pic, entry.thumbnail);
		} else {
			// While the grid scrolls, the cell gets the default image as its background instead of
			// starting an image load.
			itemHolder.pic.setBackgroundResource(R.drawable.default_image);
		}
		view.setOnClickListener(new WebInfoClickListener(WebInfoAdapter.this, entry));
		
		return view;
	}

}
