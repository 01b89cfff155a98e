package com.bratevel.readerforpad.ui;

import android.os.AsyncTask;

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
		// Of two pages asked for within the delay only the newest task is still pending; a task
		// cleared by onDetach is gone.
		if (owner.loadTask != null && owner.loadTask.getStatus() == AsyncTask.Status.PENDING) {
			owner.loadTask.execute();
		}
	}
}
