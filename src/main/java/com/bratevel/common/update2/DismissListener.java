/*
 * Click handler for the update dialog's cancel button that dismisses the dialog it was built with,
 * and does nothing when that dialog is null.
 */
package com.bratevel.common.update2;

import android.app.Dialog;
import android.view.View;

final class DismissListener implements View.OnClickListener {
	final UpdateDialog owner;
	final Dialog dialog;

	DismissListener(UpdateDialog owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View paramView) {
		if (this.dialog != null)
			this.dialog.dismiss();
	}
}
