/*
 * Posted after the page template has been loaded. It rewrites the article body HTML, passes it to
 * the web view group for the task's page, then queues downloads of the article's images.
 */
package com.bratevel.article.activity;

import android.util.Log;

import com.bratevel.article.bean.ArticleDetailBean;
import com.bratevel.common.http.HttpClient2;

final class ArticleHtmlProcessor implements Runnable {
	final ArticleWebLoadTask loader;
	final ArticleDetailBean articleBean;

	ArticleHtmlProcessor(ArticleWebLoadTask loader,
			ArticleDetailBean articleDetailBean) {
		this.loader = loader;
		articleBean = articleDetailBean;
	}

	@Override
	public void run() {
		String replacedHtml = articleBean.content;
		// unwrap "<p><div><img ...</div></p>" blocks into "<div><img ...</div>"
		int k = replacedHtml.indexOf("<p><div><img");
		int l = replacedHtml.indexOf("</div></p>");
		// Stops once either marker is missing or the first closer comes before the first opener.
		// For "<p><div><img src=a></div></p>", substring(k, l + 10) takes the whole block, since
		// the closer is 10 characters. substring(3, length - 4) then drops the 3-character "<p>"
		// and the 4-character "</p>", leaving "<div><img src=a></div>".
		while (k != -1 && l != -1 && k < l) {
			String replaceSrc = replacedHtml.substring(k, l + 10);
			replaceSrc = replaceSrc
					.substring(3, replaceSrc.length() - 4);
			Log.i("msg", replacedHtml.substring(k, l + 10));
			Log.i("msg", replaceSrc);
			// replace swaps every occurrence of that exact block; both markers are then searched
			// again from the start.
			replacedHtml = replacedHtml.replace(
					replacedHtml.substring(k, l + 10), replaceSrc);
			k = replacedHtml.indexOf("<p><div><img");
			l = replacedHtml.indexOf("</div></p>");
		}
		Log.i("mg", replacedHtml);
		loader.owner.webViewGroup
				.requestPageData(loader.pageIndex, replacedHtml);
		Log.i("mg", replacedHtml);
		HttpClient2.execute(new ArticleImageCacheTask(loader.owner,
				articleBean.imageList));
	}
}
