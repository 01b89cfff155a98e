/*
 * Loads a book's issue data in the background and updates NewBookDetailActivity2 on the UI thread.
 * doInBackground asks the activity's favoriteManager for the issues of bookId. onPostExecute reads
 * the result as a PaymentBean. When its state is 1, the contained BookInfo is shown and the
 * favorite status is loaded; any other outcome dismisses the session helper.
 */
package com.bratevel.readerforpad.activity;

import android.os.AsyncTask;

import com.bratevel.common.bean.BookInfo;
import com.bratevel.common.bean.PaymentBean;
import com.bratevel.common.util.ToastUtils;

final class BookLoadTask extends AsyncTask {

    final NewBookDetailActivity2 activity;
    final String bookId;
    final boolean startReading;

    BookLoadTask(NewBookDetailActivity2 priceActivity, String tag) {
        activity = priceActivity;
        bookId = tag;
        startReading = true;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return activity.favoriteManager.getBookIssues(bookId);
    }

    @Override
    protected void onPostExecute(Object o) {
        PaymentBean result = (PaymentBean) o;
        super.onPostExecute(result);
        // A cancelled task changes no view and leaves the session helper showing.
        if (!isCancelled()) {
            if (result != null && result.state == 1) {
                final BookInfo book = result.payment;
                activity.showBookDetail(book);
                if (startReading) {
                    activity.loadFavStatus(bookId);
                } else {
                    activity.sessionHelper.dismissSafely();
                }
            } else {
                activity.sessionHelper.dismissSafely();
                // Only state 0 is toasted, with the server's message; a null result or any other
                // state just dismisses.
                if (result != null && result.state == 0) {
                    ToastUtils.showMessage(result.message, activity.activity);
                }
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
