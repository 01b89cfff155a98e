/*
 * Starts cancelling the order at the captured row position for the current user. It passes both
 * the order id and the bean, so the task can remove that exact order from the list afterwards.
 */
package com.bratevel.readerforpad.ui;

import android.view.View;

import com.bratevel.common.util.UserInfo;

final class OrderDeleteClickListener implements View.OnClickListener {
	OrderDeleteClickListener(OrderListAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}
	final OrderListAdapter adapter;
	final int position;
	@Override
	public final void onClick(View v) {
		
		final String uid = UserInfo.getUserId(adapter.father.activity);
		adapter.father.cancelOrder(uid, adapter.getOrder(position).getId(),adapter.getOrder(position));
	}

}
