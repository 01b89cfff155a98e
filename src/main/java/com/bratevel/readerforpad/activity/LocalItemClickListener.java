/*
 * Keeps the position, holder and item from one getView call and passes a cell click to the
 * adapter's handleItemClick with them, so the adapter can change that cell's icons directly.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;

import com.bratevel.common.bean.ArticleDetailBean;

final class LocalItemClickListener implements View.OnClickListener {
	final LocalFileAdapter adapter;
	final int position;
	final LocalViewHolder holder;
	final ArticleDetailBean item;

	LocalItemClickListener(LocalFileAdapter adapter, int position, LocalViewHolder holder, ArticleDetailBean item) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
		this.item = item;
	}

	@Override
	public final void onClick(View arg0) {
		this.adapter.handleItemClick(this.position, this.holder, this.item);
	}
}
