/*
 * Backs a grid of purchased items: setItems replaces the list and addItems extends it, each change
 * triggers a redraw, and getView binds one SubscriptionBean per cell through a reused
 * PurchaseItemHolder. Covers load only while owner.page is 0; otherwise a default image is set,
 * and PurchaseLoadMoreListener refreshes the grid when page returns to 0. Each cell gets a fresh
 * PurchaseItemClickListener for its bean.
 */
package com.bratevel.readerforpad.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratevel.common.bean.SubscriptionBean;
import com.bratevel.common.image.ImageLoaderHelper;
import com.bratevel.padfordooland.reader.R;

import java.util.List;

public final class PurchaseAdapter extends BaseAdapter {
	private List items;
	final PurchasedFragment owner;

	public PurchaseAdapter(PurchasedFragment owner) {
		this.owner = owner;
	}

	private SubscriptionBean getEntry(int position) {
		return (SubscriptionBean) items.get(position);
	}
	
	/**
	 * Appends to the list last given to setItems, so setItems must run first.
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
		return getEntry(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup vg) {
		PurchaseItemHolder holder;
		if (view == null) {
			view = owner.inflater.inflate(R.layout.grid_purchase_info_item_view, null);
			holder = new PurchaseItemHolder();
			view.setTag(holder);
			
			holder.cover = (ImageView) view.findViewById(R.id.grid_purchased_item_pic_iv);
			holder.name = (TextView) view.findViewById(R.id.grid_purchased_item_name_tv);
			holder.date = (TextView) view.findViewById(R.id.grid_fav_info_item_date_tv);
		} else {
			holder = (PurchaseItemHolder) view.getTag();
		}
		
		SubscriptionBean bean = getEntry(position);
		if (owner.page == 0) {
			ImageLoaderHelper.display(holder.cover, bean.getPublisher());
		} else {
			holder.cover.setBackgroundResource(R.drawable.default_image);
		}
		holder.name.setText(bean.getDate());
		// A "mag" entry shows its tag in the date view; a "book" entry hides it (8 is View.GONE);
		// any other title leaves the view as the reused cell had it.
		if ("mag".equals(bean.getTitle())) {
			holder.date.setText(bean.getTag());
			holder.date.setVisibility(0);
		} else if ("book".equals(bean.getTitle())) {
			holder.date.setVisibility(8);
		}
		
		view.setOnClickListener(new PurchaseItemClickListener(this, bean));

		return view;
	}

}
