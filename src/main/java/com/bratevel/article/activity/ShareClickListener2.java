package com.bratevel.article.activity;

import android.view.View;

import com.bratevel.common.util.Navigator;

final class ShareClickListener2 implements View.OnClickListener {
	ShareClickListener2(CopyArticleWebReadActivity articleWebReadActivity) {
		this.activity = articleWebReadActivity;
	}

	@Override
	public final void onClick(View v) {
		// activity.articleBean must be non-null here; LoadArticleTask sets it only after a load
		// with status 1.
		Navigator.openMagDetail(activity.activity, activity.articleBean.magazineId);
	}

	final CopyArticleWebReadActivity activity;
}
