package com.bratevel.readerforpad.view;

import android.view.View;

/**
 * A pending item click of a TwoWayView, run once the pressed state is cleared.
 */
final class PerformItemClick implements Runnable {
	final TwoWayView view;
	final int position;

	PerformItemClick(TwoWayView owner, int itemPosition) {
		this.view = owner;
		this.position = itemPosition;
	}

	@Override
	public void run() {
		// The child is looked up when run, so a position gone by then clicks nothing.
		View child = view.getItemView(position);
		if (child != null) {
			child.performClick();
		}
	}
}
