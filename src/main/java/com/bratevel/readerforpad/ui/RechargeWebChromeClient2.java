/*
 * Mirrors the recharge WebView's load progress in the fragment's progress bar.
 */
package com.bratevel.readerforpad.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class RechargeWebChromeClient2 extends WebChromeClient {

	final RechargeNumberFragment fragment;

	RechargeWebChromeClient2(RechargeNumberFragment rechargenumberfragment) {
		fragment = rechargenumberfragment;
	}

	@Override
	public void onProgressChanged(WebView view, int i) {
		super.onProgressChanged(view, i);
		// Progress runs from 0 to 100; 97 and above hide the bar, while 96 still shows it filled
		// to 96.
		if (i > 96) {
			fragment.progressBar.setVisibility(View.GONE);
		} else {
			fragment.progressBar.setVisibility(View.VISIBLE);
			fragment.progressBar.setProgress(i);
		}
	}

}
