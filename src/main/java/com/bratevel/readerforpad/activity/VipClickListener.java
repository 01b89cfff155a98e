/*
 * Handles clicks on the VIP screen. The background exits with an animation, and the buy-year
 * button shows the web view and then loads the VIP page into it. Any other id is ignored.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;

import com.bratevel.padfordooland.reader.R;

final class VipClickListener implements View.OnClickListener {
	final VipActivity activity;

	private VipClickListener(VipActivity activity) {
		this.activity = activity;
	}

	VipClickListener(VipActivity activity, byte ignored) {
		this(activity);
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.at_vip_bg_view:
			this.activity.exitWithAnimation();
			break;
		case R.id.at_vip_buy_year_tv:
			this.activity.showWebView();
			VipActivity.loadVipPage(this.activity);
			break;
		}
	}
}
