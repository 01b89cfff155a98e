/*
 * Mirrors page load progress in owner.progressBar.
 */
package com.bratevel.readerforpad.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class RechargeWebChromeClient extends WebChromeClient {
	final RechargeFragment owner;

	RechargeWebChromeClient(RechargeFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// Above 96 the bar hides; for example, 97 hides it, while 96 shows it at 96.
		if (newProgress > 96) {
			owner.progressBar.setVisibility(View.GONE);
		} else {
			owner.progressBar.setVisibility(View.VISIBLE);
			owner.progressBar.setProgress(newProgress);
		}
	}
}
