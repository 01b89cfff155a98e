/*
 * Binds a list of ProductBean objects to comment rows. setComments replaces the list and notifies
 * observers. getView reuses a recycled row through the CommentViewHolder stored in its tag, then
 * fills the three text views from the bean's getters and loads the cover image.
 */
package com.bratevel.readerforpad.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bratevel.common.bean.ProductBean;
import com.bratevel.common.image.ImageLoaderHelper;
import com.bratevel.padfordooland.reader.R;

import java.util.ArrayList;

public final class CommentAdapter extends BaseAdapter {
  final CommentFragment fragment;
  private Context context;
  private ArrayList comments;
  
  public CommentAdapter(final CommentFragment fragment,final Context context) {
    super();
    this.fragment = fragment;
    this.context = context;
    this.comments = new ArrayList();
  }
  
  public final void setComments(final ArrayList list) {
    this.comments = list;
    notifyDataSetChanged();
  }
  
  /**
   * setComments may pass null; the count is then 0, so the list asks for no rows.
   */
  public final int getCount() {
    return this.comments == null ? 0 : this.comments.size();
  }
  
  public final Object getItem(final int position) {
    ProductBean bean  = (ProductBean)comments.get(position);
    return bean;
  }
  
  /**
   * The id is the position, so ids change whenever the list changes.
   */
  public final long getItemId(final int id) {
    return (long)id;
  }
  
  public final View getView(final int position,final View view,final ViewGroup root) {
    View result = view;
    CommentViewHolder holder;
    // Only newly inflated rows get a holder; recycled rows rely on the tag set here.
    if (result == null) {
      result = LayoutInflater.from(context).
          inflate(R.layout.list_comment_item_view, null);
      holder = new CommentViewHolder();
      holder.userView = 
          result.findViewById(R.id.item_comment_user_tv);
      holder.timeView = 
          result.findViewById(R.id.item_comment_time_tv);
      holder.contentView = 
          result.findViewById(R.id.item_comment_cont_tv);
      holder.imageView = 
          result.findViewById(R.id.list_comment_img);
      result.setTag(holder);
    }
    else {
      holder = (CommentViewHolder)result.getTag();
    }
    ProductBean bean = (ProductBean)this.comments.get(position);
    holder.contentView
      .setText(bean.getValidDate());
    holder.timeView.setText(bean.getExpireDate());
    holder.userView.setText(bean.getPayUrl());
    String imgSrc = bean.getCoverUrl();
    // Only an empty URL shows the default image; a null URL does not equal the empty string and
    // goes to ImageLoaderHelper.
    if ("".equals(imgSrc)) {
      holder.imageView.setImageDrawable(null);
      holder.imageView.setBackgroundResource(R.drawable.default_image);
    }
    else {
      ImageLoaderHelper.display(holder.imageView, bean.getCoverUrl());
    }
    return result;
    
  }

}
