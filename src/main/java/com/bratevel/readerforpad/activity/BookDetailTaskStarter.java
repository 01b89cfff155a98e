/*
 * Runnable whose only job is to execute the activity's actionTask with an empty Void argument
 * array.
 */
package com.bratevel.readerforpad.activity;

final class BookDetailTaskStarter implements Runnable {

    final NewBookDetailActivity2 activity;

    BookDetailTaskStarter(final NewBookDetailActivity2 priceActivity) {
        activity = priceActivity;
    }

    @Override
    public void run() {
        activity.actionTask.execute(new Void[0]);
    }
}
