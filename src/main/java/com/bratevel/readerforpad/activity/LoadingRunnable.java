/*
 * Shows the activity's loading helper over mainView; OverdueLoadTask posts this runnable with a
 * 100 ms delay.
 */
package com.bratevel.readerforpad.activity;

final class LoadingRunnable implements Runnable {
	final OverdueMagazineActivity activity;

	LoadingRunnable(OverdueMagazineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.helper.showAt(activity.mainView);
	}
}
