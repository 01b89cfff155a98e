/*
 * Keeps link navigation inside BrowseActivity's WebView and logs each page's URL as it starts
 * loading.
 */
package com.bratevel.readerforpad.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BrowseWebViewClient extends WebViewClient {
    final BrowseActivity activity;

    BrowseWebViewClient(BrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Log.i("mg", url);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView the link is handled here, and the explicit loadUrl then
        // opens it in this same view.
        view.loadUrl(url);
        return true;
    }
}
