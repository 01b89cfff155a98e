/*
 * Shows search results held as MagazineSubBean items, with each result's title, issue and
 * thumbnail. setItems swaps in a new list and asks the view to redraw. getView reuses recycled
 * rows through a BookSearchViewHolder kept in the row's tag, and gives each row a
 * BookSearchClickListener that opens the item's detail screen through the owning SearchFragment.
 */
package com.bratevel.readerforpad.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratevel.common.bean.MagazineSubBean;
import com.bratevel.common.image.ImageLoaderHelper;
import com.bratevel.padfordooland.reader.R;

import java.util.List;

public final class BookSearchAdapter extends BaseAdapter {

	/**
	 * Must hold only MagazineSubBean, since getItem and getView cast without checking; null until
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
	 * Read by BookSearchClickListener to reach the fragment's activity.
	 */
	final SearchFragment fragment;

	public BookSearchAdapter(SearchFragment searchfragment, Context context) {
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
		return (MagazineSubBean) items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup paren) {
		BookSearchViewHolder holder = null;
		// A null view means no recycled row is available, so the row is inflated and its children
		// looked up once; a recycled row already carries its holder in the tag.
		if (view == null) {
			view = inflater.inflate(R.layout.list_search_item_view, null);
			holder = new BookSearchViewHolder();
			holder.name = (TextView) view.findViewById(R.id.list_search_magazine_name);
			holder.edition = (TextView) view.findViewById(R.id.list_search_magazine_edition);
			holder.cover = (ImageView) view.findViewById(R.id.list_search_magazine_img);
			view.setTag(holder);
		} else {
			holder = (BookSearchViewHolder) view.getTag();
		}
		MagazineSubBean bookinfo = (MagazineSubBean) items.get(position);
		holder.name.setText(bookinfo.title);
		holder.edition.setText(bookinfo.issue);
		ImageLoaderHelper.display(holder.cover, bookinfo.thumbnail);
		// A new listener is set on every bind, so a recycled row opens the item it shows now, not
		// the one it showed before.
		view.setOnClickListener(new BookSearchClickListener(this, bookinfo));
		return view;
	}
}
