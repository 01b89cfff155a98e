/*
 * Handles taps on preview items. It moves the highlight to the tapped page and opens that page in
 * the reader, unless that page is already the selected one.
 */
package com.bratevel.pdfreadlib.activity;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	final MuPDFActivity activity;

	ItemClickListener(MuPDFActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int page,
			long id) {
		// Skipping the already-selected page avoids reopening the page being shown.
		if (activity.pageAdapter.getSelectedPage() != page) {
			activity.selectPreview(page);
			activity.readerView.openPage(page);
		}
	}
}
