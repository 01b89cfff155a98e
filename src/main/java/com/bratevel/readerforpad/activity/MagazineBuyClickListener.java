/*
 * Buy button handler for a magazine issue. Purchased issues download directly. Otherwise a
 * logged-in user is sent to an order page, or straight to the download when the issue is free.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;

import com.bratevel.common.json.RequestBuilder;
import com.bratevel.common.util.Navigator;

final class MagazineBuyClickListener implements View.OnClickListener {

	final NewMagzineDetailActivity2 activity;

	MagazineBuyClickListener(NewMagzineDetailActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Clicks that arrive before magazineInfo is loaded are ignored.
		if (this.activity.magazineInfo != null) {
			if (activity.magazineInfo.purchased.equals("1")) {
				this.activity.startDownload(this.activity.magazineInfo);
			} else {
				if (this.activity.userId == null) {
					Navigator.openLogin(this.activity.activity);
				} else {
					// Only purchased "0" with a nonzero price builds an order request of type
					// "mag" and opens it. Other purchased values, or a price of zero, download
					// instead.
					if (activity.magazineInfo.purchased.equals("0")
							&& activity.magazineInfo.price.doubleValue() != 0.0D) {
						String orderUrl = RequestBuilder.buildOrderRequest(
								this.activity.activity, null, "mag",
								this.activity.magazineInfo.magazineId, -1);
						Navigator.openBuy(this.activity.activity, orderUrl);
					} else {
						this.activity.startDownload(this.activity.magazineInfo);
					}
				}
			}
		}
	}
}
