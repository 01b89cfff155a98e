/*
 * Click listener that ends NewBookDetailActivity2 with result code 10001, set before finish so the
 * caller receives that code.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;

final class BookDetailCloseListener implements View.OnClickListener {

    final NewBookDetailActivity2 activity;

    BookDetailCloseListener(final NewBookDetailActivity2 priceActivity) {
        activity = priceActivity;
    }

    @Override
    public void onClick(final View view) {
        activity.setResult(10001);
        activity.finish();
    }
}
