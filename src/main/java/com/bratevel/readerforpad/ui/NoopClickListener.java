/*
 * Accepts clicks and does nothing, so a view given this listener is clickable but inert.
 */
package com.bratevel.readerforpad.ui;

import android.view.View;

final class NoopClickListener implements View.OnClickListener {
	NoopClickListener(CommentFragment outer) {
		this.outer = outer;
	}

	final CommentFragment outer;

	@Override
	public final void onClick(View view) {
	}
}
