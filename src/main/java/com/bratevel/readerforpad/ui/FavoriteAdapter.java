/*
 * Grid adapter for the fragment's list of BookItem favorites. Each bound cell shows the item's
 * title and thumbnail. In edit mode, a checkbox and a background colour show whether the cell's
 * position is in the fragment's selected map. A new SelectClickListener carrying the cell's
 * position, holder and item is attached on every bind.
 */
package com.bratevel.readerforpad.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bratevel.common.bean.BookItem;
import com.bratevel.common.image.ImageLoaderHelper;
import com.bratevel.padfordooland.reader.R;

import java.util.List;

public final class FavoriteAdapter extends BaseAdapter {
  final FavoriteFragment fragment;
  List items;
  
  public FavoriteAdapter(final FavoriteFragment fragment) {
    super();
    this.fragment = fragment;
  }
  
  public final void setItems(final List items) {
    this.items = items;
    notifyDataSetChanged();
  }
  
  private BookItem getFavorite(final int position) {
    BookItem result = (BookItem)this.items.get(position);
    return result;
  }
  
  public final int getCount() {
    // A null list counts as empty until LoadFavoritesTask supplies items through setItems.
    return this.items == null ? 0 : this.items.size();
  }
  
  public final Object getItem(final int position) {
    return this.getFavorite(position);
  }
  
  public final long getItemId(final int position) {
    // Ids are positions, which match the integer keys of the selected map.
    return (long)position;
  }
  
  public final View getView(final int position,final View view,final ViewGroup root) {
    View result = view;
    FavoriteViewHolder holder;
    if (result == null) {
      result = this.fragment.inflater.inflate(R.layout.grid_fav_info_item_view, null);
      holder = new FavoriteViewHolder();
      result.setTag(holder);
      holder.mailView = 
          result.findViewById(R.id.grid_fav_info_item_mail);
      holder.picView = 
          result.findViewById(R.id.grid_fav_info_item_pic_iv);
      holder.titleView = 
          result.findViewById(R.id.grid_fav_info_item_title_tv);
      holder.checkView = 
          result.findViewById(R.id.grid_fav_info_item_check_iv);
    }
    else {
      holder = (FavoriteViewHolder)result.getTag();
    }
    // The check is reset to unchecked on every bind, because a recycled cell may still show a
    // previous position's check.
    holder.checkView
      .setImageResource(R.drawable.checkbox);
    if (this.fragment.editMode) {
      holder.checkView.setVisibility(View.VISIBLE);
      if (this.fragment.
        selected.containsKey(position)) {
        holder.checkView
          .setImageResource(R.drawable.checkbox_checked_red);
      }
    }
    else {
      holder.checkView.setVisibility(View.GONE);
    }
    BookItem item = this.getFavorite(position);
    // The background is also reset first, then set to lineColor only for a selected position in
    // edit mode.
    holder.mailView.setBackgroundColor(this.fragment.bgColor);
    if (this.fragment.selected.containsKey(position)
        && this.fragment.editMode) {
      holder.mailView
        .setBackgroundColor(this.fragment.lineColor);
    }
    holder.titleView.setText(item.title);
    ImageLoaderHelper.display(holder.picView, item.thumbnail);
    // The listener is rebuilt on each bind, so a recycled view never keeps an older position or
    // item.
    result.setOnClickListener(new SelectClickListener(this,position,holder,item));
    return result;
  }
}
