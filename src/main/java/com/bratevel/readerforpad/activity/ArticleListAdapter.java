/*
 * Binds a list of ArticleBean items to recycled row views for NewMagzineDetailActivity2. setItems
 * replaces the list and triggers a redraw. getView inflates a row only when none is recycled,
 * keeps its child views in an ArticleViewHolder stored as the row's tag, then fills title,
 * description and thumbnail and attaches a new ArticleClickListener for that row's article.
 */
package com.bratevel.readerforpad.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratevel.common.bean.ArticleBean;
import com.bratevel.common.image.ImageLoaderHelper;
import com.bratevel.padfordooland.reader.R;

import java.util.List;

/**
 * 文章列表
 * 
 */
public final class ArticleListAdapter extends BaseAdapter {
	/**
	 * Raw list whose elements are cast to ArticleBean when read, so any other element type fails
	 * with ClassCastException in getView.
	 */
	private List items;
	private int selectedPosition = 0;

	final NewMagzineDetailActivity2 activity;

	public ArticleListAdapter(NewMagzineDetailActivity2 activity) {
		this.activity = activity;
	}

	public final void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// A null list counts as zero rows, so the adapter can be attached before setItems runs.
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	private ArticleBean getItemAt(int position) {
		return (ArticleBean) items.get(position);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ArticleViewHolder holder = null;
		if (convertView == null) {
			convertView = activity.activity.getLayoutInflater().inflate(R.layout.list_mag_article_item, null);
			holder = new ArticleViewHolder();
			convertView.setTag(holder);

			holder.titleView = (TextView) convertView
					.findViewById(R.id.list_mag_article_title_tv);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.list_mag_article_content_tv);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.list_mag_article_iv);
		} else {
			holder = (ArticleViewHolder) convertView.getTag();
		}

		final ArticleBean article = getItemAt(position);
		// A new listener is set on every bind, because a recycled row would otherwise keep opening
		// the article it showed before.
		convertView.setOnClickListener(new ArticleClickListener(this, article));
		holder.titleView.setText(article.title);
		holder.contentView.setText(article.des);
		// Visibility is set in both branches because a recycled row may still carry the state of
		// the article it showed earlier.
		if (TextUtils.isEmpty(article.thumbnail)) {
			holder.imageView.setVisibility(View.GONE);
		} else {
			holder.imageView.setVisibility(View.VISIBLE);
			ImageLoaderHelper.display(holder.imageView, article.thumbnailSmall);
		}
		return convertView;
	}
}
