/*
 * Load-more and scroll callbacks for the magazine grid. Load-more starts a type 1 data load with
 * the stored nextUrl, but only when a non-empty one exists. Scroll changes are recorded on the
 * fragment for WebGridAdapter to read.
 */
package com.bratevel.readerforpad.ui;

import android.text.TextUtils;

import com.bratevel.readerforpad.view.LoadMoreListener;

final class MagazineHeaderListener implements LoadMoreListener {
	final MagazineFragment fragment;

	MagazineHeaderListener(MagazineFragment magazineFragment) {
		this.fragment = magazineFragment;
	}

	@Override
	public final void onLoadMore() {
		if (this.fragment.currentPage != null
				&& !TextUtils.isEmpty(this.fragment.currentPage.nextUrl)) {
			this.fragment.loadData(1, this.fragment.currentPage.nextUrl,
					this.fragment.loadMode);
		}
	}

	@Override
	public final void onScrollStateChanged(int i) {
		// redraw the covers once scrolling has come to rest
		boolean changed;
		// Example: a previous state of 1 followed by 0 sets changed to true and refreshes the
		// grid; 0 followed by 0, or any move to a non-zero state, does not.
		if (i != 0 || this.fragment.scrollState == i) {
			changed = false;
		} else {
			changed = true;
		}
		this.fragment.scrollState = i;
		if (changed) {
			this.fragment.gridAdapter.notifyDataSetChanged();
		}
	}
}
