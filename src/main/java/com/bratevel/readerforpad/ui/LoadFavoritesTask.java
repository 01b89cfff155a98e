/*
 * Loads the favorites list for the given key through ApiClient; FavoriteFragment passes the user
 * id as the key. The loading popup is shown on the fragment's root view before the load and
 * dismissed after it.
 */
package com.bratevel.readerforpad.ui;

import android.os.AsyncTask;

import com.bratevel.common.bean.FollowListBean;

final class LoadFavoritesTask extends AsyncTask {
  final String key;
  final FavoriteFragment fragment;
  
  LoadFavoritesTask(final FavoriteFragment fragment,final String key) {
    super();
    this.fragment = fragment;
    this.key = key;
  }
  
  protected final Object doInBackground(Object[] params) {
    FollowListBean items = this.fragment.storage.queryList(this.key);
    return items;
  }
  
  protected final void onPostExecute(Object params) {
    FollowListBean list = (FollowListBean)params;
    super.onPostExecute(list);
    if (!isCancelled()) {
      // Items are replaced only for a non-null list with status 1; any other result keeps the
      // current items but still hides the popup.
      if (list != null && list.status == 1)
        this.fragment.adapter.setItems(list.entries);
      this.fragment.progress.dismissSafely();
    }    
  }
  
  protected final void onPreExecute() {
    super.onPreExecute();
    this.fragment.progress.showAt(this.fragment.root);
  }  
}
