/*
 * Routes clicks from a favorites screen's edit and delete views to FavoriteFragment's static
 * toggleEditMode and startDelete methods, passing the fragment it was built with. Clicks on any
 * other view ID are ignored.
 */
package com.bratevel.readerforpad.ui;

import android.view.View;

import com.bratevel.padfordooland.reader.R;

final class EditDeleteClickListener implements View.OnClickListener {
	final FavoriteFragment fragment;

	private EditDeleteClickListener(FavoriteFragment favoriteFragment) {
		this.fragment = favoriteFragment;
	}

	/* synthetic */EditDeleteClickListener(FavoriteFragment favoriteFragment,
			byte ignored) {
		this(favoriteFragment);
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.fg_fav_edit_tv:
			FavoriteFragment.toggleEditMode(this.fragment);
			break;
		case R.id.fg_fav_delete_tv:
			FavoriteFragment.startDelete(this.fragment);
			break;
		}
	}
}
