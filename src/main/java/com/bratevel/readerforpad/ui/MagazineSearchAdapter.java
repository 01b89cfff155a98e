/*
 * Shows search results held as BookInfo items, with each result's title, publication date and
 * thumbnail. setItems swaps in a new list and asks the view to redraw. getView reuses recycled
 * rows through a MagazineSearchViewHolder kept in the row's tag, and gives each row a
 * MagazineSearchClickListener that opens the book detail screen through the owning SearchFragment.
 */
package com.bratevel.readerforpad.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratevel.common.bean.BookInfo;
import com.bratevel.common.image.ImageLoaderHelper;
import com.bratevel.padfordooland.reader.R;

import java.util.List;

public final class MagazineSearchAdapter extends BaseAdapter {

	/**
	 * Must hold only BookInfo, since getItem and getView cast without checking; null until
	 * setItems is first called.
	 */
	private List items;
	private LayoutInflater inflater;

	public void setItems(List items) {
		this.items = items;
		// Without this the list view keeps its old row count and shows stale rows.
		this.notifyDataSetChanged();
	}

	/**
	 * Read by MagazineSearchClickListener to reach the fragment's activity.
	 */
	final SearchFragment fragment;

	public MagazineSearchAdapter(SearchFragment searchfragment, Context context) {
		fragment = searchfragment;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before any results arrive.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return (BookInfo) items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup paren) {
		MagazineSearchViewHolder holder = null;
		// A null view means no recycled row is available, so the row is inflated and its children
		// looked up once; a recycled row already carries its holder in the tag.
		if (view == null) {
			view = inflater.inflate(R.layout.list_search_item_view, null);
			holder = new MagazineSearchViewHolder();
			holder.name = (TextView) view.findViewById(R.id.list_search_magazine_name);
			holder.edition = (TextView) view.findViewById(R.id.list_search_magazine_edition);
			holder.cover = (ImageView) view.findViewById(R.id.list_search_magazine_img);
			view.setTag(holder);
		} else {
			holder = (MagazineSearchViewHolder) view.getTag();
		}
		BookInfo magazineinfo = (BookInfo) items.get(position);
		holder.name.setText(magazineinfo.title);
		holder.edition.setText(magazineinfo.pubDate);
		ImageLoaderHelper.display(holder.cover, magazineinfo.thumbnail);
		// A new listener is set on every bind, so a recycled row opens the book it shows now, not
		// the one it showed before.
		view.setOnClickListener(new MagazineSearchClickListener(this, magazineinfo));
		return view;
	}
}
