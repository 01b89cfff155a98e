/*
 * On click, passes the entry's title, author, thumbnail URL and tags, with activity.activity, to
 * Navigator.openPdfReader; the entry is fixed when the listener is created.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;

import com.bratevel.common.bean.ArticleDetailBean;
import com.bratevel.common.util.Navigator;

final class ShareClickListener implements View.OnClickListener {
	final NewMagzineDetailActivity2 activity;
	final ArticleDetailBean entry;

	ShareClickListener(NewMagzineDetailActivity2 activity,
			ArticleDetailBean entry) {
		this.activity = activity;
		this.entry = entry;
	}

	@Override
	public void onClick(View arg0) {
		Navigator.openPdfReader(activity.activity, entry.getTitle(), entry.getAuthor(),
				entry.getThumbUrl(), entry.getTags());
	}
}
