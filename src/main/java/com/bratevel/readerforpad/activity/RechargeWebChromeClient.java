/*
 * Mirrors the load progress of the recharge WebView in the activity's progress bar.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class RechargeWebChromeClient extends WebChromeClient {
	final RechargeActivityNew activity;

	RechargeWebChromeClient(RechargeActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// Above 96 the bar is hidden, so it vanishes a little before 100; e.g. 50 shows the bar at
		// 50, while 97 hides it.
		if (newProgress > 96) {
			activity.progressBar.setVisibility(View.GONE);
		} else {
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.progressBar.setProgress(newProgress);
		}
	}
}
