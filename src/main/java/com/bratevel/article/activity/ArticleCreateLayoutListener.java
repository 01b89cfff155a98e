/*
 * One-shot listener registered in onCreate. On the first layout pass it unregisters itself, copies
 * the measured root size into the activity and starts the first article load, so pages are laid
 * out at a real size rather than zero.
 */
package com.bratevel.article.activity;

import android.os.Build;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;

import com.bratevel.common.util.Logger;

/**
 * 设置pageGroup的尺寸：
 * pageHeight:页面加载后，填充父容器的高度
 * pageWidth:页面加载后，填充父容器的宽度
 *
 */
final class ArticleCreateLayoutListener implements OnGlobalLayoutListener {
	final ArticleActivity owner;

	ArticleCreateLayoutListener(ArticleActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onGlobalLayout() {
		// Without this removal, every later layout pass would start a new load and cancel the
		// running one.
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
