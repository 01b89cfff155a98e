/*
 * Shows PriceInfo records in the recharge list, one row per record. Rows are inflated through the
 * owning fragment's activity and reused through RechargeItemViewHolder tags. setItems replaces the
 * data and triggers a redraw.
 */
package com.bratevel.readerforpad.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratevel.common.bean.PriceInfo;
import com.bratevel.padfordooland.reader.R;

import java.util.List;

/**
 * 充值列表adapter
 */
final class RechargeListAdapter extends BaseAdapter {

	/**
	 * Its activity field must be non-null whenever a new row is inflated; onDetach sets that field
	 * to null.
	 */
	final RechargeListFragment owner;

	RechargeListAdapter(RechargeListFragment rechargelistfragment) {
		owner = rechargelistfragment;
	}

	/**
	 * Casts without checking, so the list must hold only PriceInfo.
	 */
	private PriceInfo getRecord(int index) {
		return (PriceInfo) items.get(index);
	}

	private List items;

	public void setItems(List items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int index) {
		return getRecord(index);
	}

	@Override
	public long getItemId(int index) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0L;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		RechargeItemViewHolder holder = null;
		if (convertView == null) {
			convertView = owner.activity.getLayoutInflater().inflate(
					R.layout.list_recharge_item_view, null);
			holder = new RechargeItemViewHolder();
			holder.id = (TextView) convertView
					.findViewById(R.id.list_recharge_item_id);
			holder.date = (TextView) convertView
					.findViewById(R.id.list_recharge_item_date);
			holder.sum = (TextView) convertView
					.findViewById(R.id.list_recharge_item_sum);
			holder.status = (TextView) convertView
					.findViewById(R.id.list_recharge_item_status);
			convertView.setTag(holder);
		} else {
			holder = (RechargeItemViewHolder) convertView.getTag();
		}
		PriceInfo typeinfo = getRecord(index);
		// Fields go to the views as the code pairs them: currency into id, label into date, amount
		// into sum, unit into status.
		holder.id.setText(typeinfo.currency);
		holder.date.setText(typeinfo.label);
		// Appending "" turns amount into text, so setText receives a string rather than a number.
		holder.sum.setText(typeinfo.amount + "");
		holder.status.setText(typeinfo.unit);
		return convertView;
	}

}
