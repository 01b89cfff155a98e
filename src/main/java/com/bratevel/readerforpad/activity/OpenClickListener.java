/*
 * On click, asks the activity's priceAdapter to show, passing the activity's buyText as its
 * argument.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;

final class OpenClickListener implements View.OnClickListener {
	final NewMagzineDetailActivity2 activity;

    OpenClickListener(NewMagzineDetailActivity2 activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
    activity.priceAdapter.show(activity.buyText);
    }
}
