/*
 * Runnable that MagazineDataTask posts one second after a non-paging load starts; its run body is
 * empty.
 */
package com.bratevel.readerforpad.activity;

final class DelayedNoOpRunnable implements Runnable {

	final MagazineDataTask task;

	DelayedNoOpRunnable(MagazineDataTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
	}

}
