/*
 * Opens the magazine detail screen for the WholeView's issue title whenever the view this listener
 * is attached to is clicked.
 */
package com.bratevel.article.view;

import android.view.View;

import com.bratevel.common.util.Navigator;

final class ActionClickListener implements View.OnClickListener {

	final WholeView wholeView;

	ActionClickListener(WholeView wholeView) {
		this.wholeView = wholeView;
	}

	@Override
	public final void onClick(View v) {
		Navigator.openMagDetail(wholeView.activity, wholeView.issueTitle);
	}

}
