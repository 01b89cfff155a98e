/*
 * Runs a card purchase in the background and rewires the buy button afterwards. doInBackground
 * calls favoriteManager.buyBookByCard with the activity's userId, the activity's bookId and this
 * task's bookId, in that order. onPostExecute reads the result as an ErrorBean.
 */
package com.bratevel.readerforpad.activity;

import android.os.AsyncTask;

import com.bratevel.common.bean.ErrorBean;
import com.bratevel.common.util.ToastUtils;
import com.bratevel.padfordooland.reader.R;

final class BookStatusTask extends AsyncTask {

    final NewBookDetailActivity2 activity;
    final String bookId;

    BookStatusTask(final NewBookDetailActivity2 priceActivity,
            final String tag) {
        activity = priceActivity;
        bookId = tag;
    }

    @Override
    protected Object doInBackground(final Object[] params) {
        return activity.favoriteManager.buyBookByCard(activity.userId,
                activity.bookId, bookId);
    }

    @Override
    protected void onPostExecute(final Object o) {
        final ErrorBean result = (ErrorBean) o;
        super.onPostExecute(result);
        if (result != null) {
            // Code 1 turns the buy button into a download button: the text and left drawable
            // change, and the listener is replaced so the next click starts the download.
            if (result.code == 1) {
                activity.buyButton.setText(activity.getResources()
                        .getString(R.string.download_reader));
                activity.buyButton.setCompoundDrawablesWithIntrinsicBounds(
                        activity.getResources().getDrawable(
                                R.drawable.button_download), null, null, null);
                activity.buyButton.setOnClickListener(new BookReadClickListener(
                        this));
            } else {
                // Any other code toasts the returned message; a null result shows nothing.
                ToastUtils.showMessage(result.message, activity.activity);
            }
        }
    }
}
