/*
 * Handles clicks on the local folder screen's toolbar by view id. Back closes the screen with its
 * animation, the edit text toggles edit mode, and delete and move act on the items selected in
 * edit mode. Any other id is ignored.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;

import com.bratevel.padfordooland.reader.R;

final class LocalToolbarClickListener implements View.OnClickListener {
	final ShowFolderLocalActivity activity;

	private LocalToolbarClickListener(ShowFolderLocalActivity activity) {
		this.activity = activity;
	}

	LocalToolbarClickListener(ShowFolderLocalActivity activity, byte ignored) {
		this(activity);
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.at_show_local_back_iv:
			this.activity.finishWithAnimation();
			break;
		case R.id.at_show_local_eidt_tv:
			this.activity.adapter.toggleEditMode();
			break;
		case R.id.at_show_local_delete_tv:
			this.activity.deleteSelected();
			break;
		case R.id.at_show_local_move_tv:
			this.activity.moveSelected();
			break;
		}
	}
}
