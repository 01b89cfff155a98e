/*
 * Click handler that closes the reading activity. overridePendingTransition comes after finish()
 * so that it sets the animation for that closing transition.
 */
package com.bratevel.article.activity;

import android.view.View;

import com.bratevel.padfordooland.reader.R;

final class FinishActivityListener implements View.OnClickListener {
	final CopyArticleWebReadActivity activity;

	FinishActivityListener(CopyArticleWebReadActivity articleWebReadActivity) {
		this.activity = articleWebReadActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.fade_no, R.anim.push_up_out);
	}
}
