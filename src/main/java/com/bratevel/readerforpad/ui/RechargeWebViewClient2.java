/*
 * Keeps every navigation inside the recharge WebView and turns the success scheme into a toast.
 */
package com.bratevel.readerforpad.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bratevel.common.util.ToastUtils;

final class RechargeWebViewClient2 extends WebViewClient {

	final RechargeNumberFragment fragment;

	RechargeWebViewClient2(RechargeNumberFragment rechargenumberfragment) {
		fragment = rechargenumberfragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webview, String s) {
		// A rechargepaysuccess URL is never loaded; it only shows the success toast.
		if (s.startsWith("rechargepaysuccess://")) {
			ToastUtils.showMessage("充值成功", fragment.activity);
		} else {
			webview.loadUrl(s);
		}
		// Returning true claims every navigation, so pages load only through the loadUrl call
		// above.
		return true;
	}
}
