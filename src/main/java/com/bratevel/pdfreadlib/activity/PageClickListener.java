/*
 * Click listener that jumps to a fixed page. It sends handler message 99 with the page in arg1
 * instead of opening the page directly, then hides the menu.
 */
package com.bratevel.pdfreadlib.activity;

import android.os.Message;
import android.view.View;

public final class PageClickListener implements View.OnClickListener {
	final MuPDFActivity activity;
	private int page;

	public PageClickListener(MuPDFActivity activity2, int page) {
		this.activity = activity2;
		this.page = page;
	}

	@Override
	public final void onClick(View view) {
		Message msg = activity.handler.obtainMessage();
		msg.what = 99;
		msg.arg1 = this.page;
		activity.handler.sendMessage(msg);
		activity.hideMenu();
	}

}
