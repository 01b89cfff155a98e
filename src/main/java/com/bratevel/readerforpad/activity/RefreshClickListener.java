/*
 * Calls the activity's startDownload with its magazineInfo, read at click time rather than when
 * the listener was made.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final NewMagzineDetailActivity2 activity;

    RefreshClickListener(NewMagzineDetailActivity2 activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	activity.startDownload(activity.magazineInfo);
    }
}
