/*
 * Handles messages for NewBookDetailActivity2: message.what selects the outcome and message.obj
 * carries a ListPageBean. What values other than -1 and 0 are ignored.
 */
package com.bratevel.readerforpad.activity;

import android.os.Handler;
import android.os.Message;

import com.bratevel.common.bean.ListPageBean;
import com.bratevel.common.util.CacheHolder;
import com.bratevel.common.util.ToastUtils;
import com.bratevel.pdfreadlib.ReaderLauncher;

final class BookDetailHandler extends Handler {

    final NewBookDetailActivity2 activity;

    BookDetailHandler(final NewBookDetailActivity2 priceActivity) {
        activity = priceActivity;
    }

    @Override
    public void handleMessage(final Message message) {
        final int what = message.what;
        ListPageBean listPageBean;
        switch (what) {
        // On -1 the toast text is the bean's nextUrl field, or "net error" when obj is null.
        case -1:
            listPageBean = (ListPageBean) message.obj;
            ToastUtils.showMessage(
                    listPageBean != null ? listPageBean.nextUrl : "net error",
                    activity.activity);
            break;
        // On 0 the bean is stored as CacheHolder's current book before the online reader opens for
        // the activity's bookId.
        case 0:
            CacheHolder.setCurrentBook((ListPageBean) message.obj);
            ReaderLauncher.openOnline(
                    activity.activity, activity.bookId, false);
            break;
        }
    }
}
