/*
 * On click, sets result code 10001 on NewMagzineDetailActivity2 and then finishes it, so the
 * caller receives that code.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;

final class CloseClickListener implements View.OnClickListener{
	final NewMagzineDetailActivity2 activity;

    CloseClickListener(NewMagzineDetailActivity2 activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	activity.setResult(10001);
	activity.finish();
    }
}
