package com.bratevel.readerforpad.activity;

import android.view.View;

/**
 * {@link View.OnClickListener} used by {@link BrowseActivity}
 * that closes the activity when clicked.
 */
final class BrowseClickListener implements View.OnClickListener {
    /**
     * Any click on a view that has this listener closes the activity.
     */
    final BrowseActivity activity;

    BrowseClickListener(BrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.closeActivity();
    }
}
