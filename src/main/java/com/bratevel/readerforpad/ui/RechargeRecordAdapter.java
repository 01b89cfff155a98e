/*
 * Shows recharge records in a list: setItems swaps the list and redraws, and getView binds each
 * PriceInfo to a row whose views are cached in a RechargeItemHolder.
 */
package com.bratevel.readerforpad.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratevel.common.bean.PriceInfo;
import com.bratevel.padfordooland.reader.R;

import java.util.List;

final class RechargeRecordAdapter extends BaseAdapter {
	private List items;
	final RechargeFragment owner;

	RechargeRecordAdapter(RechargeFragment owner) {
		super();
		this.owner = owner;
	}

	public final void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// A null list, as before the first setItems, shows no rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getRecord(position);
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	private PriceInfo getRecord(int position) {
		PriceInfo info = (PriceInfo) items.get(position);
		return info;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		RechargeItemHolder holder;
		if (view == null) {
			// Rows are inflated without a parent through the activity's inflater and are reused
			// when the list passes one back.
			view = owner.activity.getLayoutInflater().inflate(R.layout.list_recharge_item_view, null);
			holder = new RechargeItemHolder();
			view.setTag(holder);
			
			holder.idText = (TextView) view.findViewById(R.id.list_recharge_item_id);
			holder.dateText = (TextView) view.findViewById(R.id.list_recharge_item_date);
			holder.sumText = (TextView) view.findViewById(R.id.list_recharge_item_sum);
			holder.statusText = (TextView) view.findViewById(R.id.list_recharge_item_status);
		} else {
			holder = (RechargeItemHolder) view.getTag();
		}
		
		PriceInfo info = getRecord(position);
		holder.idText.setText(info.currency);
		holder.dateText.setText(info.label);
		// Example: an amount of 50 displays as 50元; the status line puts 充值 before unit.
		holder.sumText.setText(info.amount + "元");
		holder.statusText.setText("充值" + info.unit);
		
		return view;
	}
}
