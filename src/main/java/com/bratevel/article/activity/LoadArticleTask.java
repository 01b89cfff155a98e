/*
 * AsyncTask that fetches an article's detail bean in the background and fills the HTML template
 * with it on the UI thread. onPreExecute schedules the activity's refresh runnable 100 ms ahead.
 * Unless the task was cancelled, onPostExecute removes that runnable and dismisses the page loader
 * whether or not the load succeeded.
 */
package com.bratevel.article.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.bratevel.article.bean.ArticleDetailBean;
import com.bratevel.common.json.FileUtils;

final class LoadArticleTask extends AsyncTask {
	LoadArticleTask(CopyArticleWebReadActivity articleWebReadActivity,
			String articleUrl) {
		activity = articleWebReadActivity;
		this.articleUrl = articleUrl;
	}

	@Override
	protected final Object doInBackground(Object params[]) {
		return activity.dataManager.getArticleDetailBean(articleUrl);
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		// 取消逻辑
		if (!isCancelled()) {
			ArticleDetailBean article = (ArticleDetailBean) result;
			// Only a non-null bean with status 1 is shown, and only then is articleBean set; the
			// content formatting runs 500 ms after the template is loaded.
			if ((article != null) && (1 == article.status)) {
				activity.articleBean = article;
				activity.articleHtml = FileUtils.readAsset(activity.activity,
						"html/template.html");
				// 设置标题和所属期刊
				if ((!TextUtils.isEmpty(article.title))
						&& (!TextUtils.isEmpty(article.magTitle))) {
					activity.articleHtml = activity.articleHtml
							.replace("{#title}", article.title)
							.replace("{#magTitle}", article.magTitle);
				}

				// 写入通用模版
				activity.webView.loadHtml(activity.articleHtml);
				// 格式化文章内容逻辑
				activity.webView.postDelayed(new FormatHtmlRunnable(this,
						article), 500L);
			}
			// If the load finishes within 100 ms, the refresh runnable is removed before it ever
			// shows the loader.
			activity.webView.removeCallbacks(activity.refreshRunnable);
			activity.pageLoader.dismissSafely();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.webView.postDelayed(activity.refreshRunnable, 100L);
	}

	final CopyArticleWebReadActivity activity;
	final String articleUrl;
}
