/*
 * Keeps OverdueMagazineActivity.pageIndex in step with the state passed to onScrollStateChanged,
 * which OverdueGridAdapter reads to decide on loading covers.
 */
package com.bratevel.readerforpad.activity;

import android.text.TextUtils;

import com.bratevel.readerforpad.view.LoadMoreListener;

final class OverdueListener implements LoadMoreListener {
	final OverdueMagazineActivity activity;

	OverdueListener(OverdueMagazineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		if (activity.magInfo != null && !TextUtils.isEmpty(activity.magInfo.nextUrl)) {
		}
	}

	@Override
	public void onScrollStateChanged(int pageIndex1) {
		boolean flag = false;
		// Only a change to 0 redraws, e.g. 2 then 0 redraws but 0 then 1 does not; the value is
		// stored first, so redrawn cells read 0.
		if (pageIndex1 == 0 && activity.pageIndex != pageIndex1) {
			flag = true;
		}

		activity.pageIndex = pageIndex1;
		if (flag) {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
