/*
 * Refreshable whose refresh callback runs the magazine detail activity's back handling.
 */
package com.bratevel.readerforpad.activity;

import com.bratevel.readerforpad.ui.Refreshable;

final class MagazineBackListener implements Refreshable {
	final NewMagzineDetailActivity2 activity;
	MagazineBackListener(NewMagzineDetailActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void refresh() {
		activity.handleBack();
	}
}
