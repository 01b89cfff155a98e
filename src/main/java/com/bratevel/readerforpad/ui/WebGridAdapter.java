/*
 * Backs the magazine grid, showing each BookItem's title, date, price and cover and opening its
 * magazine detail page on click. setItems replaces the list and addItems appends to it for
 * load-more, and both refresh the grid. Covers are requested only while the fragment's scrollState
 * is 0; MagazineHeaderListener refreshes the grid when scrolling stops, and that refresh fills in
 * the placeholders.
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

public final class WebGridAdapter extends BaseAdapter {
	private List items;
	final MagazineFragment fragment;

	public WebGridAdapter(MagazineFragment magazineFragment) {
		this.fragment = magazineFragment;
	}

	private BookItem getMagazine(int i) {
		return (BookItem) this.items.get(i);
	}

	/**
	 * Appends to the list last passed to setItems, so that call must first have supplied a
	 * non-null, modifiable list.
	 */
	public final void addItems(List list) {
		this.items.addAll(list);
		notifyDataSetChanged();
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
		return getMagazine(i);
	}

	@Override
	public final long getItemId(int i) {
		return (long) i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup parent) {
		WebViewHolder viewHolder;
		if (view == null) {
			view = this.fragment.activity.getLayoutInflater()
					.inflate(R.layout.grid_web_info_item_view,
							null);
			viewHolder = new WebViewHolder();
			view.setTag(viewHolder);
			viewHolder.cover = (ImageView) view
					.findViewById(R.id.grid_web_info_item_pic_iv);
			viewHolder.title = (TextView) view
					.findViewById(R.id.grid_web_info_item_title_tv);
			viewHolder.date = (TextView) view
					.findViewById(R.id.grid_web_info_item_date_tv);
			viewHolder.price = (TextView) view
					.findViewById(R.id.grid_web_info_item_price_tv);
		} else {
			viewHolder = (WebViewHolder) view.getTag();
		}
		BookItem bookItem = getMagazine(i);
		viewHolder.date.setText(bookItem.pubDate);
		viewHolder.title.setText(bookItem.title);
		// Reset to visible on every bind, so a recycled cell that was hidden for a bad price shows
		// again.
		viewHolder.price.setVisibility(View.VISIBLE);
		// A price that is not a number hides the price field.
		try {
			// Example: "12.5" parses, and the field shows the fixed prefix character followed by
			// 12.5. A null price throws NullPointerException and "abc" throws
			// NumberFormatException; both are RuntimeExceptions and hide the field.
			Double.valueOf(bookItem.price);
			viewHolder.price.setText("\uffe5" + bookItem.price);
		} catch (RuntimeException e) {
			viewHolder.price.setVisibility(View.GONE);
		}
		// covers are only loaded while the grid is not scrolling
		if (this.fragment.scrollState == 0) {
			ImageLoaderHelper.display(viewHolder.cover, bookItem.thumbnail);
		} else {
			viewHolder.cover.setBackgroundResource(R.drawable.default_image);
		}
		view.setOnClickListener(new WebItemClickListener(this, bookItem));
		return view;
	}
}
