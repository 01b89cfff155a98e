/*
 * Binds orders to the rows of the order list. Each row shows the order number, the time and a red
 * price, and holds a horizontal strip driven by its own OrderItemImageAdapter. The pay and delete
 * buttons are visible only while the fragment's static filter is 0 (unpaid). Clicks on those
 * buttons reach the fragment through listeners that capture the row position.
 */
package com.bratevel.readerforpad.ui;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratevel.common.bean.OrderSubBean;
import com.bratevel.padfordooland.reader.R;
import com.bratevel.readerforpad.view.Orientation;
import com.bratevel.readerforpad.view.TwoWayView;

import java.util.ArrayList;
import java.util.List;

public final class OrderListAdapter extends BaseAdapter {
	public OrderListAdapter(OrderListFragment father){
		this.father = father;
	}
	
	final OrderListFragment father;
	/*
	 * 订单列表
	 */
	List orders;

	/** 订单对象 */
	public final OrderSubBean getOrder(int position) {
		return (OrderSubBean) orders.get(position);
	}

	/** 设置订单列表 */
	public final void setOrders(List orders) {
		this.orders = orders;
		this.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return orders == null ? 0 : orders.size();
	}

	@Override
	public final Object getItem(int position) {
		return getOrder(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		OrderItemHolder holder;
		// 可重用
		if (convertView == null) {
			convertView = father.inflater.inflate(R.layout.list_order_item_view, null);
			holder = new OrderItemHolder();
			holder.orderNumView = (TextView) convertView.findViewById(R.id.fm_list_order_item_order_num);
			holder.orderTimeView = (TextView) convertView.findViewById(R.id.fm_list_order_item_order_time);
			holder.priceView = (TextView) convertView.findViewById(R.id.fm_list_order_item_price);
			holder.buyView = (TextView) convertView.findViewById(R.id.fm_list_order_item_buy_tv);
			holder.deleteView = (TextView) convertView.findViewById(R.id.fm_list_order_item_delete_tv);
			holder.containerView = (TwoWayView) convertView.findViewById(R.id.fm_list_order_item_container);
			convertView.setTag(holder);
		}else{
			holder = (OrderItemHolder) convertView.getTag();
		}
		// Filter 0 is unpaid and filter 1 is paid. INVISIBLE rather than GONE keeps the row the
		// same size under both filters.
		switch(father.filterStatus){
		case 0:// 未支付
			holder.buyView.setVisibility(View.VISIBLE);
			holder.deleteView.setVisibility(View.VISIBLE);
			break;
		case 1:// 已支付
			holder.buyView.setVisibility(View.INVISIBLE);
			holder.deleteView.setVisibility(View.INVISIBLE);
			break;
		}
		OrderSubBean order = getOrder(position);
		// 设置订单号
		holder.orderNumView.setText("订单号" + order.getId());
		// 设置时间
		holder.orderTimeView.setText("订单时间" + order.getDate());
		// 设置金额
		String price = order.getPrice() + "";
		// The span covers only the number. For a price rendered as "12.5", red runs from index 0
		// up to 4, while the "总价:" label set first keeps the default color.
		Spannable text = new SpannableString(price);
		text.setSpan(new ForegroundColorSpan(Color.RED), 0, text.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.priceView.setText("总价:");
		holder.priceView.append(text);
		ArrayList items = order.getItems();
		OrderItemImageAdapter adapter = (OrderItemImageAdapter) holder.containerView.getItemAdapter();
		// The strip adapter lives on the strip view, so a recycled row keeps it. It is created,
		// and the layout reset, only on the row's first bind.
		if(adapter == null){
			adapter = new OrderItemImageAdapter(father);
			holder.containerView.setItemAdapter(adapter);
			holder.containerView.resetLayout();
		}
		// The strip is notified once with no items and again with this order's items, so the
		// previous order's thumbnails are dropped first.
		adapter.setItems(null);
		adapter.setItems(items);
		holder.containerView.setOrientation(Orientation.HORIZONTAL);
		
		// Listeners are recreated on each bind because a recycled row may now stand for another
		// position.
		holder.buyView.setOnClickListener(new OrderShareClickListener(this,position));
		holder.deleteView.setOnClickListener(new OrderDeleteClickListener(this,position));
		return convertView;
	}

}
