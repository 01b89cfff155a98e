/*
 * Grid of BookItem cells for NewMagzineDetailActivity2. When unlocked, one cell, selectedPosition,
 * is highlighted, and a click on another cell moves the selection and calls activity.showMagInfo.
 * When locked, no cell is highlighted and a click opens the magazine detail instead. Covers load
 * only while activity.cardIndex is 0.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratevel.common.bean.BookItem;
import com.bratevel.common.image.ImageLoaderHelper;
import com.bratevel.padfordooland.reader.R;

import java.util.List;

/**
 * 杂志详情栏目里的杂志列表
 * 
 */
public final class WebInfoGridAdapter extends BaseAdapter {
	private List items;
	/**
	 * Set together with the list by setItems and read by WebInfoItemClickListener2 to choose
	 * between selecting a cell and opening it.
	 */
	boolean locked;

	int selectedPosition = 0;
	final NewMagzineDetailActivity2 activity;

	public WebInfoGridAdapter(NewMagzineDetailActivity2 activity) {
		this.activity = activity;
	}

	/**
	 * Adds to the list given to setItems, so setItems must run first or items is null; that list
	 * must also accept addAll.
	 */
	public final void appendItems(List items1) {
		items.addAll(items1);
		notifyDataSetChanged();
	}

	public final void setItems(List items1, boolean locked1) {
		items = items1;
		locked = locked1;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getItemAt(position);
	}

	private BookItem getItemAt(int position) {
		return (BookItem) items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		GridItemViewHolder holder;
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.grid_web_info_item_view, null);
			holder = new GridItemViewHolder();
			convertView.setTag(holder);

			holder.mainView = convertView.findViewById(R.id.grid_web_info_item_main);
			holder.pictureView = (ImageView) convertView.findViewById(R.id.grid_web_info_item_pic_iv);
			holder.titleView = (TextView) convertView.findViewById(R.id.grid_web_info_item_title_tv);
			holder.dateView = (TextView) convertView.findViewById(R.id.grid_web_info_item_date_tv);
		} else {
			holder = (GridItemViewHolder) convertView.getTag();
		}

		holder.dateView.setVisibility(View.GONE);

		final BookItem book = getItemAt(position);
		holder.titleView.setText(book.title);

		// White is set first and the highlight after, so a recycled cell never keeps an old
		// highlight; e.g. with selectedPosition 3 and unlocked, only cell 3 gets commentLineColor.
		holder.mainView.setBackgroundColor(activity.whiteColor);
		if (selectedPosition == position && !locked) {
			holder.mainView.setBackgroundColor(activity.commentLineColor);
		}

		if (activity.cardIndex == 0) {
			ImageLoaderHelper.display(holder.pictureView, book.thumbnail);
		} else {
			holder.pictureView.setBackgroundResource(R.drawable.default_image);
		}
		convertView.setOnClickListener(new WebInfoItemClickListener2(this, book, position));

		return convertView;
	}
}
