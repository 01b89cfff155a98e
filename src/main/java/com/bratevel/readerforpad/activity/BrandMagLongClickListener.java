/*
 * A long press on a brand magazine cell switches the adapter's edit mode, and returning true
 * consumes the press so no click follows.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;

final class BrandMagLongClickListener implements View.OnLongClickListener {
	final BrandMagAdapter activity;

	BrandMagLongClickListener(BrandMagAdapter activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View v) {
		this.activity.toggleEditMode();
		return true;
	}
}
