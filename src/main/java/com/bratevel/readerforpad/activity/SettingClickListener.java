/*
 * Handles clicks on the settings screen by view id. The background exits with an animation,
 * check-update shows the update checker at showView and then starts the check, and clear-cache
 * starts the clearing. Any other id is ignored.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;

import com.bratevel.padfordooland.reader.R;

final class SettingClickListener implements View.OnClickListener {
	final SettingActivity activity;

	private SettingClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	SettingClickListener(SettingActivity activity, byte ignored) {
		this(activity);
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.at_setting_bg_view:
			this.activity.exitWithAnimation();
			break;
		case R.id.at_setting_check_update_tv:
			this.activity.updateChecker.showAt(this.activity.showView);
			SettingActivity.checkUpdate(this.activity);
			break;
		case R.id.at_setting_clear_cache_tv:
			SettingActivity.clearCache(this.activity);
			break;
		}
	}
}
