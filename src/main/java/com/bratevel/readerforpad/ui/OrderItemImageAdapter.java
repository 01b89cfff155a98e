/*
 * Feeds one order's products into the horizontal thumbnail strip of an order row. setItems
 * replaces the list and notifies the strip. getView reuses cells through ImageViewHolder, shows
 * the thumbnail URL through the image loader or falls back to a default image, and attaches a
 * click listener that opens the product's detail page.
 */
package com.bratevel.readerforpad.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bratevel.common.bean.BookItem;
import com.bratevel.common.image.ImageLoaderHelper;
import com.bratevel.common.util.Logger;
import com.bratevel.padfordooland.reader.R;

import java.util.List;

public final class OrderItemImageAdapter extends BaseAdapter {
	public OrderItemImageAdapter(OrderListFragment father){
		this.father = father;
	}

	/** 所属订单列表 Fragment **/
	final OrderListFragment father;
	/** 訂單子項列表 **/
	private List items;

	public final BookItem getProduct(int position) {
		// The list must hold BookItem objects; any other element type fails here with
		// ClassCastException.
		return (BookItem) items.get(position);
	}

	/** 设置子項列表 **/
	public final void setItems(List items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// A null list counts as empty, which is how setItems(null) blanks the strip.
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getProduct(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder;
		// 可重用
		if (convertView == null) {
			convertView = father.inflater.inflate(R.layout.list_order_item_img_view, null);
			holder = new ImageViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.list_order_item_img);
			convertView.setTag(holder);
		}else{
			holder = (ImageViewHolder) convertView.getTag();
		}
		Logger.info("sub", "sub adapter refresh");
		BookItem item = getProduct(position);
		// An empty or null thumbnail shows the default image. This replaces whatever image a
		// recycled cell still held.
		if (!TextUtils.isEmpty(item.thumbnail)) {
			Logger.info("sub", "position= " + item.thumbnail);
			ImageLoaderHelper.display(holder.imageView, item.thumbnail);
		} else {
			holder.imageView.setImageResource(R.drawable.default_image);
		}
		// A new listener is set on every bind because a recycled cell may now show a different
		// position.
		convertView.setOnClickListener(new OrderItemClickListener(this,position));
		Logger.info("sub", "sub adapter refresh end");
		return convertView;
	}
}
