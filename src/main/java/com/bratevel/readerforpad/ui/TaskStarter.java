package com.bratevel.readerforpad.ui;

/**
 * Runnable that starts the fragment's load task, so the start can be posted or delayed.
 */
final class TaskStarter implements Runnable {
	final PurchasedFragment owner;

	TaskStarter(PurchasedFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.loadTask.execute();
	}
}
