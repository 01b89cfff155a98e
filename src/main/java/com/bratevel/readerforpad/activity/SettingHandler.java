/*
 * Handler bound to the settings activity that ignores every message, so only runnables posted to
 * it have any effect.
 */
package com.bratevel.readerforpad.activity;

import android.os.Handler;
import android.os.Message;

final class SettingHandler extends Handler {
	final SettingActivity activity;

	SettingHandler(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
	}
}
