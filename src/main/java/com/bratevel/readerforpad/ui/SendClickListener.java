/*
 * Handles the send button. Without a user id it opens login, with empty input it shows a prompt
 * toast, and otherwise it starts the fragment's refresh task.
 */
package com.bratevel.readerforpad.ui;

import android.text.TextUtils;
import android.view.View;

import com.bratevel.common.util.Navigator;
import com.bratevel.common.util.ToastUtils;

final class SendClickListener implements View.OnClickListener {
	SendClickListener(CommentFragment outer) {
		this.outer = outer;
	}

	final CommentFragment outer;

	@Override
	public final void onClick(View view) {
		if (outer.userId == null) {
			Navigator.openLogin(outer.activity);
		} else {
			if (TextUtils.isEmpty(outer.input.getText().toString())) {
				ToastUtils.showMessage("请输入评论的内容", outer.getActivity());
			} else {
				outer.refresh();
			}
		}
	}
}
