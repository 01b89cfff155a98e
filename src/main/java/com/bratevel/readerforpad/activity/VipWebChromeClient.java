/*
 * Mirrors the web page's load progress on the activity's progress bar.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class VipWebChromeClient extends WebChromeClient {
	final VipActivity activity;

	VipWebChromeClient(VipActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// Above 96 the bar is hidden and the page is treated as loaded; for example, 97 hides the
		// bar while 96 still shows it at 96.
		if (newProgress > 96) {
			this.activity.progressBar.setVisibility(View.GONE);
		} else {
			this.activity.progressBar.setVisibility(View.VISIBLE);
			this.activity.progressBar.setProgress(newProgress);
		}
	}
}
