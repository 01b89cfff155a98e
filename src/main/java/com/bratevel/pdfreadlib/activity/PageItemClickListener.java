/*
 * Opens the description dialog for the raw bookmark page number it was built with when its view is
 * tapped.
 */
package com.bratevel.pdfreadlib.activity;

import android.view.View;

final class PageItemClickListener implements View.OnClickListener {
	final MarkAdapter adapter;
	final int page;

	PageItemClickListener(MarkAdapter markAdapter, int page) {
		this.adapter = markAdapter;
		this.page = page;
	}

	@Override
	public final void onClick(View view) {
		adapter.activity.showDescriptionDialog(this.page);
	}
}
