/*
 * Carries a page size so that a posted run can apply it to the activity's page adapter.
 */
package com.bratevel.pdfreadlib.activity;

import android.graphics.Point;

final class PointRunnable implements Runnable {
	final Point point;
	final PageLoadListener listener;

	PointRunnable(PageLoadListener listener, Point point) {
		this.listener = listener;
		this.point = point;
	}

	@Override
	public final void run() {
		this.listener.activity.pageAdapter.setPageSize(this.point);
	}
}
