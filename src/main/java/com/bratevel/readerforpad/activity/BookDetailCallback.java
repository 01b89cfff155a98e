/*
 * Adapts NewBookDetailActivity2 to Refreshable: each refresh call is forwarded to the activity's
 * handleBack.
 */
package com.bratevel.readerforpad.activity;

import com.bratevel.readerforpad.ui.Refreshable;

final class BookDetailCallback implements Refreshable {

    final NewBookDetailActivity2 activity;

    BookDetailCallback(final NewBookDetailActivity2 priceActivity) {
        activity = priceActivity;
    }

    @Override
    public void refresh() {
        activity.handleBack();
    }
}
