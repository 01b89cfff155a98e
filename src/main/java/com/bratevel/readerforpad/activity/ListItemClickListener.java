/*
 * Captures a row's position, its ItemHolder and its ArticleDetailBean at bind time and, on click,
 * forwards all three to BrandMagAdapter.handleItemClick, so the adapter gets the values from when
 * the row was bound.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;

import com.bratevel.common.bean.ArticleDetailBean;

final class ListItemClickListener implements View.OnClickListener{
	final BrandMagAdapter outer;
	final int position;
	final ItemHolder magazine;
	final ArticleDetailBean entry;

	ListItemClickListener(BrandMagAdapter brandMagAdapter, int position, ItemHolder holder,
			ArticleDetailBean object) {
		this.outer = brandMagAdapter;
		this.position = position;
		this.magazine = holder;
		this.entry = object;
	}

	@Override
	public void onClick(View arg0) {
		outer.handleItemClick(position, magazine, entry);
	}
}
