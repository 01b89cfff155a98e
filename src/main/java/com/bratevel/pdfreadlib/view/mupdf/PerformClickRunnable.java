package com.bratevel.pdfreadlib.view.mupdf;

import android.view.View;

/**
 * Clicks the item that was tapped in a TwoWayView, if it is still there.
 */
final class PerformClickRunnable extends WindowRunnable implements Runnable {
	final TwoWayView view;
	final View child;
	final int position;

	PerformClickRunnable(TwoWayView view, View child, int position) {
		super(view, (byte) 0);
		this.view = view;
		this.child = child;
		this.position = position;
	}

	@Override
	public final void run() {
		// Skipped if the data changed or the list shrank since the tap, so a stale position is
		// never clicked.
		if (view.dataChanged || view.adapter == null || position >= view.adapter.getCount()) {
			return;
		}
		if (sameWindow()) {
			view.performItemClick(child, position, view.adapter.getItemId(position));
		}
	}
}
