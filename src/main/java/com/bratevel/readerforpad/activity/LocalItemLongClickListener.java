/*
 * A long press on a local cell switches the adapter's edit mode, and returning true consumes the
 * press.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;

final class LocalItemLongClickListener implements View.OnLongClickListener {
	final LocalFileAdapter adapter;

	LocalItemLongClickListener(LocalFileAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final boolean onLongClick(View v) {
		this.adapter.toggleEditMode();
		return true;
	}
}
