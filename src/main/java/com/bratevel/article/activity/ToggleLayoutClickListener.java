package com.bratevel.article.activity;

import android.view.View;

/**
 * Forwards every click to access$2600 on the activity; the clicked view is ignored.
 */
final class ToggleLayoutClickListener implements View.OnClickListener {
	ToggleLayoutClickListener(CopyArticleWebReadActivity articleWebReadActivity) {
		this.activity = articleWebReadActivity;
	}

	@Override
	public final void onClick(View v) {
		CopyArticleWebReadActivity.access$2600(activity);
	}

	final CopyArticleWebReadActivity activity;
}
