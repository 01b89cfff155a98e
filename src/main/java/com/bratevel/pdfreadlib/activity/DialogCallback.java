/*
 * Handles the bookmark description dialog for one page. Submit stores the text for that page under
 * the activity's magId, reloads the bookmark list into the adapter and closes the dialog; cancel
 * only closes it.
 */
package com.bratevel.pdfreadlib.activity;

import com.bratevel.pdfreadlib.view.mupdf.InputCallback;
import com.bratevel.pdfreadlib.view.mupdf.InputDialog;

final class DialogCallback implements InputCallback {

    final MuPDFActivity activity;
    final InputDialog dialog;
    final int page;

    DialogCallback(MuPDFActivity pdfActivity, InputDialog dialog, int page) {
        activity = pdfActivity;
        this.dialog = dialog;
        this.page = page;
    }

    @Override
    public final void onCancel() {
        dialog.dismiss();
    }

    @Override
    public final void onSubmit(String description) {
        activity.bookmarkStore.updateBookmarkDesc(activity.magId, page, description);
        activity.bookmarkAdapter.setPages(activity.bookmarkStore.getBookmarks(activity.magId));
        dialog.dismiss();
    }
}
