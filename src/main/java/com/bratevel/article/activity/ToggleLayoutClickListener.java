package com.bratevel.article.activity;

import android.view.View;

/**
 * Shares the article on every click; the clicked view is ignored.
 */
final class ToggleLayoutClickListener implements View.OnClickListener {
	ToggleLayoutClickListener(CopyArticleWebReadActivity articleWebReadActivity) {
		this.activity = articleWebReadActivity;
	}

	@Override
	public final void onClick(View v) {
		CopyArticleWebReadActivity.shareArticle(activity);
	}

	final CopyArticleWebReadActivity activity;
}
