/*
 * Fetches one page of comments for an id in the background, then shows either the comment list or
 * a hint text in the fragment.
 */
package com.bratevel.readerforpad.ui;

import android.os.AsyncTask;
import android.view.View;

import com.bratevel.common.bean.ShelfBean;
import com.bratevel.common.update.ApiClient;

/**加载评论*/
final class LoadCommentsTask extends AsyncTask {
	LoadCommentsTask(CommentFragment outer, int page, String id) {
		this.outer = outer;
		this.page = page;
		this.id = id;
	}

	final int page;

	final String id;

	final CommentFragment outer;

	@Override
	protected final Object doInBackground(Object[] params) {
		outer.repository = ApiClient.getInstance(outer.getActivity());
		return outer.repository.getComments(page, id);
	}

	@Override
	protected final void onPostExecute(Object result) {
		ShelfBean shelfBean = (ShelfBean) result;
		super.onPostExecute(shelfBean);
		if (shelfBean != null) {
			// Type 1 puts the entries in the list. Type 0 shows the shelf name as the hint. Any
			// other type leaves both views as they were.
			if (shelfBean.getShelfType() == 1) {
				outer.hint.setVisibility(View.GONE);
				outer.list.setVisibility(View.VISIBLE);
				outer.adapter.setComments(shelfBean.getEntries());
			} else if (shelfBean.getShelfType() == 0) {
				outer.hint.setVisibility(View.VISIBLE);
				outer.list.setVisibility(View.GONE);
				outer.hint.setText(shelfBean.getShelfName());
			}
		} else {
			outer.hint.setVisibility(View.VISIBLE);
			outer.list.setVisibility(View.GONE);
			outer.hint.setText("请求网络失败");
		}

	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
