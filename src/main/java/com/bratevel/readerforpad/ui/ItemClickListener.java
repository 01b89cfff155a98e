/*
 * Captures one grid item's position, holder and book at bind time, and on a click hands those
 * saved values to the adapter's handleItemClick.
 */
package com.bratevel.readerforpad.ui;

import android.view.View;

import com.bratevel.common.bean.ArticleDetailBean;

final class ItemClickListener implements View.OnClickListener {
	final BookAdapter owner;
	final int position;
	final GridItemHolder holder;
	final ArticleDetailBean book;

	ItemClickListener(BookAdapter owner, int position, GridItemHolder holder, ArticleDetailBean book) {
		this.owner = owner;
		this.position = position;
		this.holder = holder;
		this.book = book;
	}

	@Override
	public final void onClick(View view) {
		owner.handleItemClick(position, holder, book);
	}
}
