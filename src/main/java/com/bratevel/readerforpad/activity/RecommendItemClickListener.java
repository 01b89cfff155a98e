/*
 * Holds a RecommendActivity reference and serves as an AdapterView item click listener.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;
import android.widget.AdapterView;

final class RecommendItemClickListener implements AdapterView.OnItemClickListener {
    final RecommendActivity activity;

    RecommendItemClickListener(RecommendActivity activity) {
	this.activity = activity;

    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
	    long id) {
    }
}
