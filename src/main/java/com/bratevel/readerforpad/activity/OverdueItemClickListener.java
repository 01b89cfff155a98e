/*
 * On a grid cell click, passes adapter.activity.activity and the magazineId of the BookItem fixed
 * at bind time to Navigator.openMagDetail.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;

import com.bratevel.common.bean.BookItem;
import com.bratevel.common.util.Navigator;

final class OverdueItemClickListener implements View.OnClickListener{
	final OverdueGridAdapter adapter;
    final BookItem item;

    OverdueItemClickListener(OverdueGridAdapter adapter, BookItem item) {
	this.adapter = adapter;
	this.item = item;
    }

    @Override
    public void onClick(View arg0) {
	Navigator.openMagDetail(adapter.activity.activity, item.magazineId);
    }
}
