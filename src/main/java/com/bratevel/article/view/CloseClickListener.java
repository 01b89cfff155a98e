/*
 * On click, finishes the Activity passed in as context and plays the fade and right slide-out
 * transition; the context must be an Activity, or the cast throws ClassCastException.
 */
package com.bratevel.article.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bratevel.padfordooland.reader.R;

final class CloseClickListener implements View.OnClickListener {

	final WholeView wholeView;
	final Context context;

	CloseClickListener(WholeView wholeView,Context context) {
		this.wholeView = wholeView;
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		((Activity)context).finish();
		((Activity)context).overridePendingTransition(R.anim.fade_no,R.anim.right_out_anim);
	}

}
