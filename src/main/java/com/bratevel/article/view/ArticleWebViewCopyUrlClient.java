/*
 * Intercepts the URLs that the page's script loads to report back to its ArticleWebViewCopy, and
 * passes every other URL to the default WebViewClient decision. A width report stores the page
 * count on the owner and passes it to the owner's pageListener; an image click passes the image id
 * to the same listener. Both kinds are consumed, so the WebView never navigates to them.
 */
package com.bratevel.article.view;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ArticleWebViewCopyUrlClient extends WebViewClient {

	final ArticleWebViewCopy owner;

	ArticleWebViewCopyUrlClient(ArticleWebViewCopy owner) {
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
		// Parameters are read by position, width first and twidth second; for example
		// width=320&twidth=1000 gives ceil(1000 / 320.0) = ceil(3.125) = 4 pages.
		if (url.contains("http://reader-js-call.example//getwidth")) {
			int splitIndex = url.indexOf("?");
			// A URL without a query is still consumed, but the count and the listener are left
			// untouched.
			if (splitIndex != -1) {
				splitIndex++;
				String params = url.substring(splitIndex);
				String[] paramsArray = params.split("&");
				int width = Integer.valueOf(paramsArray[0].replace("width=", ""));
				int twidth = Integer.valueOf(paramsArray[1].replace("twidth=", ""));
				int pageCount = (int) Math.ceil((1.0 * twidth) / width);
				owner.pageCount = pageCount;
				// The counter shows the new page count as soon as the page reports it.
				owner.pageListener.onSizeChanged(owner.currentPage, pageCount);
			}
			handled = true;
		} else if (url.contains("http://reader-js-call.example//clickimg?id=")) {
			int splitIndex = url.indexOf("?");
			if (splitIndex != -1) {
				splitIndex++;
				String params = url.substring(splitIndex);
				String[] paramsArray = params.split("&");
				// The id is the first parameter, taken by stripping its name, and is passed on as
				// it stands.
				String id = paramsArray[0].replace("id=", "");
				// the position parameters are parsed but not used any further
				Integer.valueOf(paramsArray[1].replace("width=", ""));
				Integer.valueOf(paramsArray[2].replace("height=", ""));
				Integer.valueOf(paramsArray[3].replace("left=", ""));
				Integer.valueOf(paramsArray[4].replace("top=", ""));
				// Reached only after all four position values parse as integers; a malformed value
				// throws NumberFormatException before the listener is called.
				owner.pageListener.onImageClick(id);
			}
			handled = true;
		} else {
			// Any other URL gets the base class decision.
			handled = super.shouldOverrideUrlLoading(view, url);
		}
		return handled;
	}

}
