/*
 * Posts the text in the fragment's input as a comment, with the send button disabled until the
 * result arrives. The background step calls the fragment's repository with its id, the input text,
 * its name and the user id. A code of 1 clears the input, shows a toast and reloads the fragment's
 * current page. A code of 0 shows the bean's message, and any other code does nothing further.
 */
package com.bratevel.readerforpad.ui;

import android.os.AsyncTask;

import com.bratevel.common.bean.ErrorBean;
import com.bratevel.common.util.ToastUtils;
import com.bratevel.common.util.UserInfo;

final class CommentPostTask extends AsyncTask {
  final CommentFragment fragment;
  
  CommentPostTask(final CommentFragment fragment) {
    super();
    this.fragment = fragment;
  }
  
  protected final Object doInBackground(Object[] p1) {
    String userName = UserInfo.getUserId(this.fragment.getActivity());
    ErrorBean result = fragment.repository.postComment(fragment.id, fragment.input.getText()
        .toString(), fragment.name, userName);
    return result;
  }
  
  protected final void onPostExecute(Object params) {
    ErrorBean bean = (ErrorBean)params;
    super.onPostExecute(bean);
    this.fragment.sendButton.setEnabled(true);
    if (bean.code == 1) {
      this.fragment.input.setText("");
      ToastUtils.showMessage("评论成功",this.fragment.getActivity());
      this.fragment.loadPage(this.fragment.page,this.fragment.id);
    }
    else {
      if (bean.code == 0) {
        ToastUtils.showMessage(bean.message,this.fragment.getActivity());
      }
    }
  }
  
  protected final void onPreExecute() {
    super.onPreExecute();
    this.fragment.sendButton.setEnabled(false);
  }  
}
