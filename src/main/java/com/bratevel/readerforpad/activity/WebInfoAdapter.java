/*
 * Grid adapter for related books on the book detail page, filled with BookItem entries through
 * setItems. Each cell shows the title and a thumbnail loaded through ImageLoaderHelper and hides
 * its date view. A tap opens that book's detail page through WebInfoItemClickListener.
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

public final class WebInfoAdapter extends BaseAdapter {
	final NewBookDetailActivity2 activity;
	private List items;

	public WebInfoAdapter(NewBookDetailActivity2 activity) {
		this.activity = activity;
	}
	private BookItem getItemAt(int position) {
		return (BookItem) items.get(position);
	}
	public final void setItems(List items){
		this.items=items;
		notifyDataSetChanged();
	}
	@Override
	public final int getCount() {
		// When setItems has not run yet, or got a null list, the grid is empty.
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		WebInfoViewHolder holder;
		// The first use inflates the cell and caches its views in a holder tag; recycled cells
		// reuse that holder.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.grid_web_info_item_view, null);
			holder = new WebInfoViewHolder();
			convertView.setTag(holder);
			holder.picture = (ImageView) convertView
					.findViewById(R.id.grid_web_info_item_pic_iv);
			holder.title = (TextView) convertView.findViewById(R.id.grid_web_info_item_title_tv);
			holder.date=(TextView)convertView.findViewById(R.id.grid_web_info_item_date_tv);
		} else {
			holder = (WebInfoViewHolder) convertView.getTag();
		}
		// The date is hidden on every bind, so it stays hidden in recycled cells too.
		holder.date.setVisibility(View.GONE);
		BookItem entry = getItemAt(position);
		holder.title.setText(entry.title);
		ImageLoaderHelper.display(holder.picture, entry.thumbnail);
		// A new listener on each bind ties a recycled cell to its current entry.
		convertView.setOnClickListener(new WebInfoItemClickListener(this,entry));
		return convertView;
	}


}
