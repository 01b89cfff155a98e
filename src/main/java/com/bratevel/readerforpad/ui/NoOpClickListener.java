/*
 * Click handler that holds its SearchFragment and does nothing when clicked.
 */
package com.bratevel.readerforpad.ui;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	final SearchFragment owner;

	NoOpClickListener(SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		// 什么也不操作但消费点击事件，防止外部view响应点击关闭搜索
	}
}
