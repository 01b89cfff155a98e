/*
 * Hosts a vertically paged article list with a page indicator pinned to the right and centred
 * vertically. bindItems rebuilds both views on each call. It then passes the load-more listener,
 * the items and the indicator to the list.
 */
package com.bratevel.articlelist.article.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

import com.bratevel.padfordooland.reader.R;

import java.util.List;

public final class ArticlePagerView extends RelativeLayout {
	private VerticalPageLayout listView;
	private MyArticlePointView pointView;
	private int pointWidth = 0;
	private int pointHeight = 0;

	public ArticlePagerView(Context context) {
		super(context);
		setBackgroundColor(Color.WHITE);
		pointWidth = (int) getResources().getDimension(R.dimen.circle_point_width);
		pointHeight = (int) getResources().getDimension(
				R.dimen.circle_point_height);
	}

	public final void setItems(List items) {
		// listView exists only after bindItems, so that must run first.
		listView.setArticles(items);
	}

	public final void bindItems(List items,
								LoadMoreListener loadMoreListener) {
		// Save current page.
		int currPage = listView == null ? 0 : listView.getCurrentPage();
		Context ctx = getContext();
		// remove old view
		removeAllViews();
		// add page view
		this.listView = new VerticalPageLayout(ctx);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Id 1 is the point view added below; RelativeLayout resolves the rule at layout time.
		lp.addRule(RelativeLayout.LEFT_OF, 1);
		addView(listView, lp);
		// add point view
		this.pointView = new MyArticlePointView(ctx);
		pointView.setId(1);
		pointView.reset();
		lp = new LayoutParams(pointWidth, pointHeight);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(pointView, lp);
		// bind action
		listView.setLoadMoreListener(loadMoreListener);
		listView.bindArticles(items, currPage, pointView);
	}
}
