/*
 * Handles a tap on a menu tab; tapping the position that is already selected does nothing.
 * Otherwise it updates the adapter's selected position, scrolls the grid to its first item,
 * redraws the tabs and passes the chosen item to the fragment.
 */
package com.bratevel.readerforpad.ui;

import android.view.View;

import com.bratevel.common.bean.ShareBean;

final class TabClickListener implements View.OnClickListener {
    final MenuAdapter adapter;
    final int position;
    final ShareBean item;

    TabClickListener(MenuAdapter adapterArg, int positionArg, ShareBean itemArg) {
        adapter = adapterArg;
        position = positionArg;
        item = itemArg;
    }

    @Override
    public final void onClick(View view) {
        if (position != adapter.selected) {
            adapter.selected = position;
            adapter.fragment.gridView.setSelection(0);
            adapter.notifyDataSetChanged();
            adapter.fragment.selectMenu(item);
        }
    }
}
