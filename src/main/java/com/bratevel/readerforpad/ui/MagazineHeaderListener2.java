/*
 * Handles grid events for MagazineMainFragment: loads the next page of the selected entry when the
 * grid asks for more, and redraws the grid adapter when scrolling comes to rest.
 */
package com.bratevel.readerforpad.ui;

import android.text.TextUtils;
import android.widget.AbsListView.OnScrollListener;

import com.bratevel.readerforpad.view.LoadMoreListener;

final class MagazineHeaderListener2 implements LoadMoreListener{

	final MagazineMainFragment owner;

	MagazineHeaderListener2(MagazineMainFragment webmainfragment) {
		owner = webmainfragment;
	}

	@Override
	public void onLoadMore() {
		// Does nothing when no entry is selected or its nextUrl is empty, so paging stops once
		// nextUrl runs out.
		if (owner.selected != null && !TextUtils.isEmpty(owner.selected.nextUrl)) {
			owner.loadBooks(1, owner.selected.nextUrl, owner.page);
		}
	}

	@Override
	public void onScrollStateChanged(int i) {
		boolean flag;
		// Only a change into the idle state counts: state 2 followed by 0 redraws, while 0
		// followed by 0 does not.
		if (i == OnScrollListener.SCROLL_STATE_IDLE
				&& i != owner.scrollState) {
			flag = true;
		} else {
			flag = false;
		}
		// Stored on the fragment so the next call has the previous state to compare against.
		owner.scrollState = i;
		if (flag) {
			owner.gridAdapter.notifyDataSetChanged();
		}
	}
}
