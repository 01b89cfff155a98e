/*
 * Main-thread handler that opens the page carried in arg1 when the message code is 99. Any other
 * code is ignored.
 */
package com.bratevel.pdfreadlib.activity;

import android.os.Handler;
import android.os.Message;

final class PageHandler extends Handler {
	final MuPDFActivity activity;

	PageHandler(MuPDFActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 99:
			activity.readerView.openPage(msg.arg1);
			break;
		}
	}
}
