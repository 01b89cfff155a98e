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
		activity.helper.showAt(activity.rootLayout);
		// An AsyncTask can be executed only once, so pageTask must be a fresh instance each time
		// this runs.
		activity.pageTask.execute(new Void[0]);
	}

}
