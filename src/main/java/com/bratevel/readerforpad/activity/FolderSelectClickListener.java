/*
 * Click listener for FolderSelectActivity that closes the activity when the background view is
 * clicked; any other view id does nothing.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;

import com.bratevel.padfordooland.reader.R;

final class FolderSelectClickListener implements View.OnClickListener {

    final FolderSelectActivity activity;

    private FolderSelectClickListener(final FolderSelectActivity folderSelectActivity) {
        activity = folderSelectActivity;
    }

    /**
     * The byte argument is ignored; this constructor just delegates to the private one.
     */
    FolderSelectClickListener(final FolderSelectActivity folderSelectActivity, byte b) {
        this(folderSelectActivity);
    }

    @Override
    public void onClick(final View view) {
        final int id = view.getId();
        switch (id) {
        case R.id.at_folder_select_bg_view:
            activity.closeActivity();
            break;
        }
    }
}
