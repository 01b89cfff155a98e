/*
 * Fetches an article for the web reader in the background and fills an HTML template asset with
 * the title and magazine title. It loads that template into the page at pageIndex and, 500 ms
 * later, hands the body to ArticleHtmlProcessor. As in ArticleLoadTask, the loading popup appears
 * only if the load takes longer than 100 ms.
 */
package com.bratevel.article.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.bratevel.article.bean.ArticleDetailBean;
import com.bratevel.common.json.FileUtils;

final class ArticleWebLoadTask extends AsyncTask {
	final ArticleWebReadActivity owner;
	final String articleId;
	final int pageIndex;

	ArticleWebLoadTask(ArticleWebReadActivity owner, String articleId,
			int pageIndex) {
		super();
		this.owner = owner;
		this.articleId = articleId;
		this.pageIndex = pageIndex;
	}

	@Override
	protected Object doInBackground(Object[] arg0) {
		return owner.dataManager.getArticleDetailBean(articleId);
	}

	@Override
	protected void onPostExecute(Object arg0) {
		super.onPostExecute(arg0);
		if (isCancelled()) {
			return;
		}
		ArticleDetailBean articleDetailBean = (ArticleDetailBean) arg0;
		if (articleDetailBean != null && articleDetailBean.status == 1) {
			// Stored on the activity so image clicks, sharing and the magazine button read this
			// article.
			owner.articleBean = articleDetailBean;
			owner.articleHtml = FileUtils.readAsset(owner.activity,
					"html/template.html");
			// Placeholders are replaced only when both titles are non-empty; otherwise the
			// template keeps both placeholders.
			if (!TextUtils.isEmpty(articleDetailBean.title)
					&& !TextUtils.isEmpty(articleDetailBean.magTitle)) {
				owner.articleHtml = owner.articleHtml.replace("{#title}",
						articleDetailBean.title).replace("{#magTitle}",
						articleDetailBean.magTitle);
			}
			owner.webViewGroup.loadPageHtml(pageIndex, owner.articleHtml);
			// Body processing is queued 500 ms after the template load is requested.
			owner.webViewGroup.postDelayed(new ArticleHtmlProcessor(this,
					articleDetailBean), 500);
		}
		// Runs on failure too, so the popup does not stay up after a finished load.
		owner.webViewGroup.removeCallbacks(owner.refreshRunnable);
		owner.pageLoader.dismissSafely();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		owner.webViewGroup.postDelayed(owner.refreshRunnable, 100);
	}
}
