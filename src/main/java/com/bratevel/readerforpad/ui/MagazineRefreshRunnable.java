/*
 * Shows the fragment's loading popup over its root view. MagazineIndexTask posts it with a delay
 * and MagazineDataTask removes it.
 */
package com.bratevel.readerforpad.ui;

final class MagazineRefreshRunnable implements Runnable {
	final MagazineFragment fragment;

	MagazineRefreshRunnable(MagazineFragment magazineFragment) {
		this.fragment = magazineFragment;
	}

	@Override
	public final void run() {
		this.fragment.loadingHelper.showAt(this.fragment.rootView);
	}
}
