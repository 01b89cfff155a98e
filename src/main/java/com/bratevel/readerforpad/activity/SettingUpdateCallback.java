/*
 * Shows the update checker at the activity's showView when an update check starts and dismisses it
 * when a result arrives.
 */
package com.bratevel.readerforpad.activity;

final class SettingUpdateCallback implements com.bratevel.common.update.UpdateCallback {
	final SettingActivity activity;

	SettingUpdateCallback(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStart() {
		this.activity.updateChecker.showAt(this.activity.showView);
	}

	@Override
	public final void onResult() {
		this.activity.updateChecker.dismissSafely();
	}
}
