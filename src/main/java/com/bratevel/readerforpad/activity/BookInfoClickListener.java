/*
 * Click listener bound to one ArticleDetailBean that opens the PDF reader through Navigator. It
 * passes the bean's title, author, thumbnail url and tags, in that order.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;

import com.bratevel.common.bean.ArticleDetailBean;
import com.bratevel.common.util.Navigator;

final class BookInfoClickListener implements View.OnClickListener {

    final NewBookDetailActivity2 activity;
    final ArticleDetailBean item;

    BookInfoClickListener(final NewBookDetailActivity2 priceActivity,
            final ArticleDetailBean articleDetailBean) {
        activity = priceActivity;
        item = articleDetailBean;
    }

    /**
     * The item is fixed at construction, so each row needs its own listener instance.
     */
    @Override
    public void onClick(final View view) {
        Navigator.
                openPdfReader(activity.activity,
                        item.getTitle(), item.getAuthor(), item.getThumbUrl(),
                        item.getTags());
    }
}
