/*
 * Handles message 0, sent once splash setup is done: it opens HomeActivity, clears the activity's
 * loading thread and finishes the splash. Any other message code is ignored.
 */
package com.bratevel.readerforpad.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class SplashHandler extends Handler {
	final SplashActivity activity;

	SplashHandler(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			this.activity.startActivity(new Intent(this.activity, HomeActivity.class));
			SplashActivity.clearLoadingThread(this.activity);
			this.activity.finish();
			break;
		}
	}
}
