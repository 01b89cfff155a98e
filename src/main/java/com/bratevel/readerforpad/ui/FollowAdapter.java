/*
 * Backs the followed-brands list. It holds a list of BrandBean entries set by the caller and binds
 * each row from the brand and the first magazine in that brand's list. Rows are inflated with the
 * fragment's shared inflater and reused through FollowViewHolder tags. Each bind attaches two
 * listeners: the cancel text starts an unfollow through FollowItemClickListener, and the row
 * itself opens OverdueMagazineActivity through OverdueOpenListener.
 */
package com.bratevel.readerforpad.ui;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratevel.common.bean.BookItem;
import com.bratevel.common.bean.BrandBean;
import com.bratevel.common.image.ImageLoaderHelper;
import com.bratevel.padfordooland.reader.R;

import java.util.List;

public final class FollowAdapter extends BaseAdapter {
	final FollowFragment fragment;
	/**
	 * Null until setItems is first called; getCount then reports 0, so no row is bound.
	 */
	private List items;

	public FollowAdapter(FollowFragment followFragment) {
		this.fragment = followFragment;
	}

	private BrandBean getFollowInfo(int i) {
		return (BrandBean) this.items.get(i);
	}

	/**
	 * Returns the adapter's own list object; UnfollowTask removes entries from it directly and
	 * then calls notifyDataSetChanged.
	 */
	public final List getItems() {
		return this.items;
	}

	public final void setItems(List list) {
		this.items = list;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public final Object getItem(int i) {
		return getFollowInfo(i);
	}

	@Override
	public final long getItemId(int i) {
		return (long) i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup parent) {
		FollowViewHolder viewHolder;
		if (view == null) {
			view = this.fragment.inflater.inflate(
					R.layout.list_follow_info_item_view, null);
			viewHolder = new FollowViewHolder();
			view.setTag(viewHolder);
			viewHolder.cover = (ImageView) view
					.findViewById(R.id.list_down_item_pic_iv);
			viewHolder.newBadge = (TextView) view
					.findViewById(R.id.list_follow_info_new_tv);
			viewHolder.newLabel = (TextView) view
					.findViewById(R.id.list_follow_is_new);
			viewHolder.title = (TextView) view
					.findViewById(R.id.list_follow_info_title_tv);
			viewHolder.pushTime = (TextView) view
					.findViewById(R.id.list_follow_info_push_time_tv);
			viewHolder.cancelButton = (TextView) view
					.findViewById(R.id.list_follow_info_cancel_tv);
		} else {
			viewHolder = (FollowViewHolder) view.getTag();
		}
		BrandBean mBrandBean = getFollowInfo(i);
		Log.i("new",mBrandBean.getBrandType()+"==");
		// The badge's text is set from pubDate further down even when the badge is hidden.
		if (mBrandBean.getBrandType() == 1) {
			viewHolder.newBadge.setVisibility(View.VISIBLE);
		} else {
			viewHolder.newBadge.setVisibility(View.GONE);
		}
		// Each brand must carry at least one magazine, because get(0) on an empty list throws.
		BookItem bookItem = (BookItem) mBrandBean.getMagazines().get(0);
		ImageLoaderHelper.display(viewHolder.cover, bookItem.thumbnail);
		viewHolder.newBadge.setText(bookItem.pubDate);
		viewHolder.title.setText(bookItem.title);
		viewHolder.pushTime.setText(bookItem.pubDate);
		// New listeners are created on every bind, so a recycled row acts on the brand and
		// position it currently shows.
		viewHolder.cancelButton.setOnClickListener(new FollowItemClickListener(this,mBrandBean,i));
		view.setOnClickListener(new OverdueOpenListener(this, mBrandBean));
		return view;
	}
}
