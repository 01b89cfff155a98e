/*
 * Places one group of article cells at absolute positions and draws divider lines across them.
 * bindArticles replaces all children, building a fresh ArticleItemView for each item and sizing it
 * to its cell's rect through margins. dispatchDraw then paints the group's dividers after the
 * children, so the lines lie on top.
 */
package com.bratevel.articlelist.article.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.SparseArray;
import android.widget.RelativeLayout;

import com.bratevel.articlelist.model.ArticleLayout;
import com.bratevel.articlelist.model.ArticleLayoutGroup;
import com.bratevel.articlelist.model.Divider;
import com.bratevel.common.bean.ArticleBean;

import java.util.List;

public final class ArticleLineView extends RelativeLayout {
	private Paint linePaint;
	private SparseArray lines;

	public ArticleLineView(Context context) {
		super(context);
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(0.85f);
		setBackgroundColor(Color.WHITE);
	}

	public final void bindArticles(ArticleLayoutGroup layoutParams,
								   List items) {
		removeAllViews();
		ArticleLayout layout;
		ArticleBean item;
		Rect bounds;
		ArticleItemView v;
		lines = layoutParams.dividers;

		// Item i uses cell i, so the cell list needs at least as many entries as there are items.
		for (int i = 0; i < items.size(); ++i) {
			layout = (ArticleLayout) layoutParams.cells.get(i);
			item = (ArticleBean) items.get(i);
			// 计算实际大小
			bounds = layout.rect;
			v = new ArticleItemView(getContext());
			v.bind(layout, item);

			int width = bounds.width();
			int height = bounds.height();
			int x = bounds.left;
			int y = bounds.top;
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
			lp.leftMargin = x;
			lp.topMargin = y;
			addView(v, lp);
		}
	}

	@Override
	protected final void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// draw dividers
		if (lines != null) {
			linePaint.setColor(Color.BLACK);
			Divider line;
			// SparseArray.get looks up by key, so this loop expects the divider keys to run from 0
			// to size() - 1.
			for (int i = 0; i < lines.size(); i++) {
				line = (Divider) lines.get(i);
				canvas.drawLine(line.start.x, line.start.y, line.end.x, line.end.y, linePaint);
			}
		}
	}
}
