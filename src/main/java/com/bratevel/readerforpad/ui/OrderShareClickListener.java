/*
 * Builds a request URL for the row's order id, with the other arguments left null and -1, and
 * opens the purchase screen with it. The button is visible only under the unpaid filter.
 */
package com.bratevel.readerforpad.ui;

import android.view.View;

import com.bratevel.common.json.RequestBuilder;
import com.bratevel.common.util.Navigator;

final class OrderShareClickListener implements View.OnClickListener {
	OrderShareClickListener(OrderListAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}
	final OrderListAdapter adapter;
	final int position;

	@Override
	public final void onClick(View v) {
		String orderUrl = RequestBuilder.buildOrderRequest(adapter.father.activity,
				adapter.getOrder(position).getId(), null, null,
				-1);
		Navigator.openBuy(adapter.father.activity, orderUrl);
	}
	
}
