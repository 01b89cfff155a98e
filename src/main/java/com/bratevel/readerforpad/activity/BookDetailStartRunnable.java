/*
 * Runnable that shows the session helper at the activity's content view, then executes the
 * activity's detailTask with no arguments.
 */
package com.bratevel.readerforpad.activity;

final class BookDetailStartRunnable implements Runnable {

    final NewBookDetailActivity2 activity;

    BookDetailStartRunnable(final NewBookDetailActivity2 priceActivity) {
        activity = priceActivity;
    }

    @Override
    public void run() {
        activity.sessionHelper.
                showAt(activity.contentView);
        activity.detailTask.execute(new Void[0]);
    }
}
