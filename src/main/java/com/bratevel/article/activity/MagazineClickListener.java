/*
 * Opens the detail screen for the loaded article's magazine; it reads owner.articleBean, so a load
 * must have succeeded before the click.
 */
package com.bratevel.article.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.bratevel.common.util.Navigator;

final class MagazineClickListener implements OnClickListener {

	final ArticleWebReadActivity owner;

	MagazineClickListener(ArticleWebReadActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Navigator.openMagDetail(owner.activity, owner.articleBean.magazineId);
	}
}
