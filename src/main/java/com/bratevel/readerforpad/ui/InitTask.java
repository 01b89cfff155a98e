/*
 * Loads the article list from owner's storage in the background, sorts its items into
 * owner.sections, stores the list token as owner.category and redraws; before starting, it
 * schedules owner.updateRunnable on the list view after 100 ms.
 */
package com.bratevel.readerforpad.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.bratevel.common.bean.ListBean;
import com.bratevel.common.util.ListUtils;

final class InitTask extends AsyncTask {
	final ArticleListFragment owner;

	InitTask(ArticleListFragment owner) {
		super();

		this.owner = owner;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return owner.storage.getArticleList();
	}

	@Override
	protected final void onPostExecute(Object o) {
		ListBean list = (ListBean) o;
		super.onPostExecute(list);

		if (isCancelled()) {
			return;
		}

		if (list != null) {
			owner.sections = list.items;
			ListUtils.sort(owner.sections);
			owner.category = list == null ? null : list.token;
			// An empty or null token sets hasMore to false.
			owner.hasMore = !TextUtils.isEmpty(owner.category);
			owner.refresh(false);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

		owner.listView.postDelayed(owner.updateRunnable, 100);
	}
}
