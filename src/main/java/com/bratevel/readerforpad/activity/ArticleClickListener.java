/*
 * Click handler for one article row: it keeps the adapter and that row's ArticleBean, and on click
 * passes adapter.activity.activity and the articleId to Navigator.openArticle.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;

import com.bratevel.common.bean.ArticleBean;
import com.bratevel.common.util.Navigator;

final class ArticleClickListener implements View.OnClickListener {
	final ArticleBean article;
	final ArticleListAdapter adapter;

	ArticleClickListener(ArticleListAdapter adapter, ArticleBean article) {
		this.adapter = adapter;
		this.article = article;
	}

	@Override
	public void onClick(View arg0) {
		Navigator.openArticle(adapter.activity.activity, article.articleId);
	}

}
