/*
 * Closes the web reader with the same exit animation that the hardware back key uses, so both ways
 * of leaving look the same.
 */
package com.bratevel.article.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.bratevel.padfordooland.reader.R;

final class BackClickListener implements OnClickListener {

	final ArticleWebReadActivity owner;

	BackClickListener(ArticleWebReadActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
		owner.overridePendingTransition(R.anim.fade_no, R.anim.push_up_out);
	}
}
