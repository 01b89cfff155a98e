/*
 * Keeps navigation inside the recharge WebView and watches for the payment success scheme.
 */
package com.bratevel.readerforpad.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bratevel.common.util.ToastUtils;

final class RechargeWebViewClient extends WebViewClient {
	final RechargeFragment owner;

	RechargeWebViewClient(RechargeFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("rechargepaysuccess://")) {
			ToastUtils.showMessage("充值成功", owner.activity);
		} else {
			view.loadUrl(url);
		}
		// Returning true means the WebView does not handle the URL itself; success URLs are only
		// shown as a toast and are never loaded.
		return true;
	}
}
