/*
 * Intercepts the script callback URLs of an ArticleWebView page: a width report sets the owner's
 * page count, and an image click is parsed but leads to no further action. Both kinds are
 * consumed, so the WebView never navigates to them, while every other URL gets the default
 * WebViewClient decision. No listener is notified from here.
 */
package com.bratevel.article.view;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ArticleWebViewUrlClient extends WebViewClient {

	final ArticleWebView owner;

	ArticleWebViewUrlClient(ArticleWebView owner) {
		this.owner = owner;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean handled;
		if (url.contains("http://reader-js-call.example//getwidth")) {
			int splitIndex = url.indexOf("?");
			// A URL without a query is consumed without changing the count.
			if (splitIndex != -1) {
				splitIndex++;
				String params = url.substring(splitIndex);
				String[] paramsArray = params.split("&");
				// The order must be width then twidth, since they are read by position; for
				// example width=480&twidth=1200 stores ceil(2.5) = 3.
				int width = Integer.valueOf(paramsArray[0].replace("width=", ""));
				int twidth = Integer.valueOf(paramsArray[1].replace("twidth=", ""));
				int pageCount = (int) Math.ceil((1.0 * twidth) / width);
				// The count is only stored on the owner; nothing is redrawn or notified here.
				owner.pageCount = pageCount;
			}
			handled = true;
		} else if (url.contains("http://reader-js-call.example//clickimg?id=")) {
			int splitIndex = url.indexOf("?");
			if (splitIndex != -1) {
				splitIndex++;
				String params = url.substring(splitIndex);
				String[] paramsArray = params.split("&");
				// the click parameters are parsed but not used any further
				paramsArray[0].replace("id=", "");
				// These still have to parse as integers, so a malformed click URL throws
				// NumberFormatException out of this method.
				Integer.valueOf(paramsArray[1].replace("width=", ""));
				Integer.valueOf(paramsArray[2].replace("height=", ""));
				Integer.valueOf(paramsArray[3].replace("left=", ""));
				Integer.valueOf(paramsArray[4].replace("top=", ""));
			}
			handled = true;
		} else {
			handled = super.shouldOverrideUrlLoading(view, url);
		}
		return handled;
	}

}
