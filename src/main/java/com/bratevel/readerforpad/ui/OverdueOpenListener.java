/*
 * Opens OverdueMagazineActivity for one followed brand. It sends getBrandName as the "brandId"
 * extra and getBrandLogo as "title", then overrides the enter and exit animations. The fragment's
 * activity must be non-null for startActivity and must be an Activity for the cast.
 */
package com.bratevel.readerforpad.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bratevel.common.bean.BrandBean;
import com.bratevel.padfordooland.reader.R;
import com.bratevel.readerforpad.activity.OverdueMagazineActivity;

final class OverdueOpenListener implements View.OnClickListener {
	final FollowAdapter adapter;
	final BrandBean info;

	OverdueOpenListener(FollowAdapter followAdapter, BrandBean brand) {
		this.adapter = followAdapter;
		this.info = brand;
	}

	@Override
	public final void onClick(View view) {
		Context context = this.adapter.fragment.activity;
		String brandId = this.info.getBrandName();
		String title = this.info.getBrandLogo();
		Intent intent = new Intent(context, OverdueMagazineActivity.class);
		intent.putExtra("brandId", brandId);
		intent.putExtra("title", title);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_up_in, R.anim.fade_no);
	}
}
