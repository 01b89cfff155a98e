/*
 * Watches navigation in the VIP web view and logs each URL.
 */
package com.bratevel.readerforpad.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bratevel.common.util.Logger;
import com.bratevel.common.util.ToastUtils;

final class VipWebViewClient extends WebViewClient {
	final VipActivity activity;

	VipWebViewClient(VipActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.error("mg", "url:-->" + url);
		if (url.startsWith("vippaysuccess://")) {
			ToastUtils.showMessage("购买成功", this.activity.activity);
			this.activity.setResult(-1);
			this.activity.finish();
		} else {
			view.loadUrl(url);
		}
		return true;
	}
}
