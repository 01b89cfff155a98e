/*
 * Switches the order list between unpaid (0) and paid (1). The static filter is set first, so rows
 * bound afterwards show or hide the pay and delete buttons to match. Then that filter's orders are
 * reloaded, and the chosen tab turns red while the other takes the common text color. Clicking the
 * active tab reloads it again.
 */
package com.bratevel.readerforpad.ui;

import android.view.View;

import com.bratevel.common.util.UserInfo;
import com.bratevel.padfordooland.reader.R;

/** 点击tab切换 **/
final class OrderTabClickListener implements View.OnClickListener {
	OrderTabClickListener(OrderListFragment father) {
		this.father = father;
	}

	final OrderListFragment father;

	@Override
	public final void onClick(View v) {
		final String uid = UserInfo.getUserId(father.activity);
		switch (v.getId()) {
		case R.id.personal_fm_order_unpay_tv:
			father.filterStatus = 0;
			father.loadOrders(uid, 0);
			father.unpayTab.setTextColor(father.getResources().getColor(R.color.red));
			father.haspayTab.setTextColor(father.getResources().getColor(R.color.personal_fm_common_text));
			break;
		case R.id.personal_fm_order_haspay_tv:
			father.filterStatus = 1;
			father.loadOrders(uid, 1);
			father.haspayTab.setTextColor(father.getResources().getColor(R.color.red));
			father.unpayTab.setTextColor(father.getResources().getColor(R.color.personal_fm_common_text));
			break;
		}
	}

}
