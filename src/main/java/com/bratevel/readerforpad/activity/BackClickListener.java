/*
 * Click handler that finishes the OverdueMagazineActivity it was built with, which closes that
 * screen.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final OverdueMagazineActivity activity;

	BackClickListener(OverdueMagazineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
