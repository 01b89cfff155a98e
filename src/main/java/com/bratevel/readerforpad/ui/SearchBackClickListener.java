/*
 * Tells the search fragment's listener to go back when the background is clicked; with no listener
 * set, the click does nothing.
 */
package com.bratevel.readerforpad.ui;

import android.view.View;

final class SearchBackClickListener implements View.OnClickListener {
	final SearchFragment owner;

	SearchBackClickListener(SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		if (owner.listener != null) {
			owner.listener.onSearchBack();
		}
	}
}
