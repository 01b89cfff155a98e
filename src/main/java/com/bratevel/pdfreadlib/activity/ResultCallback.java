/*
 * Handles a magazine info result. It closes the loading indicator, then either stores the info and
 * signals the handler, or shows a toast with an error.
 */
package com.bratevel.pdfreadlib.activity;

import com.bratevel.pdfreadlib.network.MagazineCallback;
import com.bratevel.pdfreadlib.bean.MagazineInfo;
import com.bratevel.pdfreadlib.util.ToastUtil;

final class ResultCallback implements MagazineCallback {
	final OnlineReaderActivity activity;

	ResultCallback(OnlineReaderActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public final void onResult(Object result) {
		MagazineInfo pageInfo = (MagazineInfo) result;
		activity.dismissLoading();
		// A null result gets a fixed network error toast, and any status other than 1 shows the
		// server's message.
		if (pageInfo == null) {
			ToastUtil.showToast(this.activity.self, "未知网络错误");
		} else if (pageInfo.status == 1) {
			// pageInfo is assigned before message 0 is sent, so the handler sees the new pages.
			activity.pageInfo = pageInfo;
			activity.handler.sendEmptyMessage(0);
		} else {
			ToastUtil.showToast(this.activity.self, pageInfo.message);
		}
	}
}
