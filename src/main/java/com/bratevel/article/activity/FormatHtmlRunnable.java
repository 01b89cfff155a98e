/*
 * Posted 500 ms after the article template is loaded. It removes the outer <p> wrapper around each
 * image div in the article HTML and passes the result to the web view. It then runs the page's
 * changesize script and hands the article's image list to HttpClient2.execute for caching.
 */
package com.bratevel.article.activity;

import android.util.Log;

import com.bratevel.article.bean.ArticleDetailBean;
import com.bratevel.common.http.HttpClient2;

final class FormatHtmlRunnable implements Runnable {
	FormatHtmlRunnable(LoadArticleTask loadArticleTask,
			ArticleDetailBean articleDetailBean) {
		task = loadArticleTask;
		article = articleDetailBean;
	}

	@Override
	public final void run() {
		String content = article.content;
		int start = content.indexOf("<p><div><img");
		int end = content.indexOf("</div></p>");

		// 去掉图片外层的 <p> 标签
		while ((start != -1 && end != -1) && start < end) {
			// end + 10 takes in the ten characters of "</div></p>", and url drops the leading
			// "<p>" (3 characters) and the trailing "</p>" (4 characters); e.g. "<p><div><img
			// src=a></div></p>" becomes "<div><img src=a></div>".
			String img = content.substring(start, end + 10);
			String url = img.substring(3, img.length() - 4);
			Log.i("msg", img);
			Log.i("msg", url);
			content = content.replace(img, url);

			// Each replace removes the current match, so searching from the start finds the next
			// one; the loop ends when none remain or the first closing tag comes before the first
			// opening one.
			start = content.indexOf("<p><div><img");
			end = content.indexOf("</div></p>");
		}
		Log.i("mg", content);
		task.activity.webView.requestData(content);
		Log.i("mg", content);

		task.activity.webView.loadUrl("javascript:changesize(34,18,20);");
		// The local task shadows the field, which is why the activity is reached through
		// this.task.
		CacheImagesRunnable task = new CacheImagesRunnable(
				this.task.activity, article.imageList);
		HttpClient2.execute(task);

	}

	final LoadArticleTask task;
	final ArticleDetailBean article;
}
