package com.bratevel.readerforpad.activity;

import android.os.SystemClock;

/**
 * Runs fixCreateDates and then pads the wait to at least splashDelay ms. For example, if the delay is
 * 2000 and init took 500, it sleeps 1500 more.
 */
final class SplashInitTask implements Runnable {
	final SplashActivity activity;

	SplashInitTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		long beginTime = System.currentTimeMillis();
		this.activity.bookManager.fixCreateDates();
		long usedTime = System.currentTimeMillis() - beginTime;
		if (usedTime < this.activity.splashDelay) {
			SystemClock.sleep(this.activity.splashDelay - usedTime);
		}
		// Sent after both the init and the wait, so HomeActivity never opens before the data is
		// ready.
		this.activity.handler.sendEmptyMessage(0);
	}
}
