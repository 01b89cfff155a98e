package com.bratevel.article.view;

import android.view.View;

final class WholeViewClickListener implements View.OnClickListener {

	final WholeView wholeView;

	WholeViewClickListener(WholeView wholeView) {
		this.wholeView = wholeView;
	}

	@Override
	public final void onClick(View v) {
		// Any click on the share button shares the article.
		wholeView.shareArticle();
	}

}
