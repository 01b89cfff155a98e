package com.bratevel.readerforpad.activity;

/**
 * Shows the loading view, then runs the page task.
 */
final class MagazineRefreshRunnable implements Runnable {

	final NewMagzineDetailActivity2 activity;

	MagazineRefreshRunnable(NewMagzineDetailActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// A second loadPage within 100 ms leaves two runnables for one task, and onDestroy nulls
		// it: only a task not yet started is run.
		if (activity.pageTask == null || activity.pageTask.getStatus() != android.os.AsyncTask.Status.PENDING) {
			return;
		}
		activity.helper.showAt(activity.rootLayout);
		activity.pageTask.execute(new Void[0]);
	}

}
