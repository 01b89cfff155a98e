/*
 * Shows load progress of BuyActivity's WebView on the activity's progress bar, using the same
 * threshold as BrowseChromeClient.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BuyChromeClient extends WebChromeClient {
    final BuyActivity activity;

    BuyChromeClient(BuyActivity activity) {
        this.activity = activity;
    }

    @Override
     final public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress of 97 or more hides the bar, and anything up to 96 shows it with that
            // value, so a load that stops at 96 leaves the bar visible.
            if (newProgress > 96) {
                activity.progressBar.setVisibility(View.GONE);
            } else {
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.progressBar.setProgress(newProgress);
            }
        }
}
