/*
 * Grid adapter for OverdueMagazineActivity that shows the title and cover of each BookItem,
 * inflating a cell only when none is recycled and keeping its child views in an
 * OverdueGridItemViewHolder tag. Covers load only while activity.pageIndex is 0; OverdueListener
 * sets that value and redraws the grid when it returns to 0. Any other value sets a default image
 * as background. Each cell's click opens that book's magazine detail.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratevel.common.bean.BookItem;
import com.bratevel.common.image.ImageLoaderHelper;
import com.bratevel.padfordooland.reader.R;

import java.util.List;

public final class OverdueGridAdapter extends BaseAdapter {
    private List items;

    final OverdueMagazineActivity activity;

    public OverdueGridAdapter(OverdueMagazineActivity activity) {
	this.activity = activity;
    }

    public final void setItems(List items) {
	this.items = items;
	notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
	return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
	return getItemAt(position);
    }

    @Override
    public final long getItemId(int position) {
	// The position doubles as the id, so an id names a cell slot rather than a particular book.
	return position;
    }

    private BookItem getItemAt(int position) {
	return (BookItem) items.get(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
    	OverdueGridItemViewHolder holder = null;
	if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.grid_web_info_item_view, null);
	    holder = new OverdueGridItemViewHolder();
	    convertView.setTag(holder);

	    holder.mainView = convertView
		    .findViewById(R.id.grid_web_info_item_main);
	    holder.pictureView = (ImageView) convertView
		    .findViewById(R.id.grid_web_info_item_pic_iv);
	    holder.titleView = (TextView) convertView
		    .findViewById(R.id.grid_web_info_item_title_tv);
	    holder.dateView = (TextView) convertView
		    .findViewById(R.id.grid_web_info_item_date_tv);
	} else {
	    holder = (OverdueGridItemViewHolder) convertView.getTag();
	}

	// The date view is hidden for every cell, whether new or recycled.
	holder.dateView.setVisibility(View.GONE);

	final BookItem book = getItemAt(position);
	holder.titleView.setText(book.title);

	// While pageIndex is non-zero no image is requested; OverdueListener redraws once it is back
	// to 0, and that pass loads the covers.
	if (activity.pageIndex == 0) {
	    ImageLoaderHelper.display(holder.pictureView, book.thumbnail);
	} else {
	    holder.pictureView.setBackgroundResource(R.drawable.default_image);
	}
	convertView.setOnClickListener(new OverdueItemClickListener(this, book));
	return convertView;
    }

}
