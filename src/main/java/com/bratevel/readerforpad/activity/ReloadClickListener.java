/*
 * Starts the download again with the activity's current magazineInfo, which is looked up anew on
 * each click.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener{
	final NewMagzineDetailActivity2 activity;

    ReloadClickListener(NewMagzineDetailActivity2 activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
		activity.startDownload(activity.magazineInfo);
    }
}
