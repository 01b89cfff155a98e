/*
 * Load-more and scroll callbacks for the magazine grid, driving paging through the activity's
 * toggleFollow.
 */
package com.bratevel.readerforpad.activity;

import android.text.TextUtils;

import com.bratevel.common.util.Logger;
import com.bratevel.readerforpad.view.LoadMoreListener;

final class MagazineDetailListener implements LoadMoreListener {


	final NewMagzineDetailActivity2 activity;

	MagazineDetailListener(NewMagzineDetailActivity2 activity) {
		this.activity = activity;
	}


	@Override
	public final void onLoadMore() {
		Logger.error("mg", "info:" + activity.subMag);
		// The next page (mode 2) is requested only when an earlier load left a non-empty next URL.
		if (activity.subMag != null&&!TextUtils.isEmpty(activity.subMag.nextUrl)) {
			activity.toggleFollow(2,activity.subMag.nextUrl);
		}
	}

	@Override
	public final void onScrollStateChanged(int scrollState) {
		// The grid redraws only when scrolling returns to state 0 from another state, and
		// cardIndex keeps the last state. For example, 2 then 0 redraws, while 0 then 0 does not.
		boolean mCardDataChanged = scrollState == 0 && this.activity.cardIndex != scrollState;
		this.activity.cardIndex = scrollState;
		if (mCardDataChanged) {
			this.activity.gridAdapter.notifyDataSetChanged();
		}
	}

}
