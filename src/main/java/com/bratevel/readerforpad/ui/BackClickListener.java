/*
 * Passes clicks on the comment screen's background to the fragment's refresh listener, if one is
 * set.
 */
package com.bratevel.readerforpad.ui;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	BackClickListener(CommentFragment outer) {
		this.outer = outer;
	}

	final CommentFragment outer;

	@Override
	public final void onClick(View view) {
		if (outer.listener != null) {
			outer.listener.refresh();
		}
	}
}
