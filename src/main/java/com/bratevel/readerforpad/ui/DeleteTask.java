/*
 * Deletes the fragment's selected favorites by submitting the selection map and the user id
 * through ApiClient. The delete button stays disabled until the result arrives.
 */
package com.bratevel.readerforpad.ui;

import android.os.AsyncTask;

import com.bratevel.common.bean.BookItem;
import com.bratevel.common.bean.ErrorBean;
import com.bratevel.common.util.ToastUtils;
import com.bratevel.common.util.UserInfo;

import java.util.Set;

final class DeleteTask extends AsyncTask {
  
  final FavoriteFragment fragment;
  
  DeleteTask(final FavoriteFragment fragment) {
    super();
    this.fragment = fragment;
  }
  
  protected final Object doInBackground(Object[] p1) {
    String user = 
        UserInfo.getUserId(this.fragment.activity);
    ErrorBean bean = 
        this.fragment.storage.submitFormData(user,this.fragment.selected);
    return bean;
  }
  
  protected final void onPostExecute(Object params) {
    ErrorBean bean = (ErrorBean)params;
    super.onPostExecute(bean);
    this.fragment.deleteButton.setEnabled(true);
    // A cancelled task or a null result leaves both the list and the selection untouched.
    if (!isCancelled() && bean != null) {
      if (bean.code == 1) {
        for (Integer k: (Set<Integer>)fragment.selected.keySet()) {
          BookItem item = 
              (BookItem)fragment.selected.get(k);
          // Items are removed as objects rather than by index, so earlier removals do not shift
          // the ones still to go.
          this.fragment.adapter.items.remove(item);
        }
        this.fragment.adapter
          .notifyDataSetChanged();
      }
      else {
        ToastUtils.showMessage(bean.message, fragment.activity);
      }
      // The selection is keyed by adapter position, which a removal makes stale, so it is cleared
      // on success and failure alike.
      fragment.selected.clear();
    }
  }
  
  protected final void onPreExecute() {
    super.onPreExecute();
    this.fragment.deleteButton.setEnabled(false);
  }  
}
