/*
 * Mirrors the WebView's load progress onto BrowseActivity's progress bar and hides the bar once
 * the page is nearly loaded.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BrowseChromeClient extends WebChromeClient {
    final BrowseActivity activity;

    BrowseChromeClient(BrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Values 97 to 100 all count as finished and hide the bar, while 50 keeps it visible with
        // progress 50.
        if (newProgress > 96) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(newProgress);
        }
    }
}
