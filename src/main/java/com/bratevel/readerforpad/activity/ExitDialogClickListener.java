/*
 * Closes the splash activity for any button in the dialog, because the handler ignores both the
 * dialog and the button index.
 */
package com.bratevel.readerforpad.activity;

import android.content.DialogInterface;

final class ExitDialogClickListener implements DialogInterface.OnClickListener {
	final SplashActivity activity;

	ExitDialogClickListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}
}
