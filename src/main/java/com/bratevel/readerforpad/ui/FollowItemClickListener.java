/*
 * Unfollow handler for one row's cancel control. It calls the fragment's unfollow with the user
 * ID, the brand's getBrandName value and the row position captured at bind time.
 */
package com.bratevel.readerforpad.ui;

import android.view.View;

import com.bratevel.common.bean.BrandBean;

final class FollowItemClickListener implements View.OnClickListener {
	final FollowAdapter adapter;
	final BrandBean info;
	final int position;

	FollowItemClickListener(FollowAdapter followAdapter, BrandBean brand, int i) {
		this.adapter = followAdapter;
		this.info = brand;
		this.position = i;
	}

	@Override
	public final void onClick(View view) {
		this.adapter.fragment.unfollow(this.adapter.fragment.userId,
				this.info.getBrandName(), this.position);
	}
}
