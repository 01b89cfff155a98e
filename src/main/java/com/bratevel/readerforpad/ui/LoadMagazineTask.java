/*
 * Loads one article list for a key on a background thread, turns its items into pages there, and
 * appends them to the fragment's pages on the main thread. The list's token becomes the fragment's
 * category, and hasMore is true only when that token is non-empty.
 */
package com.bratevel.readerforpad.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.bratevel.common.bean.ListBean;

/**
 * 按key加载列表数据
 */
final class LoadMagazineTask extends AsyncTask {
	
final ArticleListFragment owner;
	
	final String key;

	LoadMagazineTask(ArticleListFragment fragment, String key) {
		owner = fragment;
		this.key = key;
	}

	@Override
	protected Object doInBackground(Object aobj[]) {
		ListBean list = owner.storage.getArticleListFromUrl(key);
		if (list != null && list.items != null) {
			// Page building runs here, off the main thread; owner.items is only assigned when both
			// the list and its items are present.
			owner.items = ArticleListFragment.buildPages(owner, list.items);
		}
		return list;
	}

	@Override
	protected void onPostExecute(Object obj) {
		ListBean list = (ListBean) obj;
		super.onPostExecute(list);
		if (!isCancelled()) {
			// A null result clears category, which makes hasMore false.
			owner.category = list == null ? null : list.token;
			owner.hasMore = !TextUtils.isEmpty(owner.category);
			if (owner.items != null) {
				owner.pages.addAll(owner.items);
				owner.listView.setItems(owner.pages);
			}
		}
	}
}
