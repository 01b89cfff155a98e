/*
 * One-shot layout listener used after a configuration change. On the next layout pass it
 * unregisters itself, records the root layout's measured size on the activity and reloads the
 * article at that size.
 */
package com.bratevel.article.activity;

import android.os.Build;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;

import com.bratevel.common.util.Logger;

final class ArticleConfigLayoutListener implements OnGlobalLayoutListener {
	final ArticleActivity owner;

	ArticleConfigLayoutListener(ArticleActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onGlobalLayout() {
		// The removal method was renamed at API 16; removing the listener first keeps later layout
		// passes from reloading again.
		if (Build.VERSION.SDK_INT < 16) {
			owner.rootLayout.getViewTreeObserver()
					.removeGlobalOnLayoutListener(this);
		} else {
			owner.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(
					this);
		}
		owner.pageHeight = owner.rootLayout.getMeasuredHeight();
		owner.pageWidth = owner.rootLayout.getMeasuredWidth();
		owner.loadArticle(owner.articleId);
		Logger.info("getHeight ", "" + owner.pageHeight);
	}
}
