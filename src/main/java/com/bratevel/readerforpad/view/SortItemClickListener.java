/*
 * Handles a row pick in the sort popup. The row position selects a code stored in the shared
 * static FileUtil.dbVersion; rows 0, 1 and 2 store 18, 17 and 19, and other rows leave it
 * unchanged. The popup is then closed and the menu's sortListener is notified, which needs
 * setSortListener called first.
 */
package com.bratevel.readerforpad.view;

import android.view.View;
import android.widget.AdapterView;

import com.bratevel.common.util.FileUtil;

final class SortItemClickListener implements AdapterView.OnItemClickListener {
    /** Instance of SortPopupMenu */
    final SortPopupMenu menu;

    /**
     * Constructor of SortItemClickListener
     * 
     * @param popMenu SortPopupMenu
     */
    SortItemClickListener(SortPopupMenu popMenu) {
        this.menu = popMenu;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // 记录所选的排序方式
        switch (position) {
            case 0:
                FileUtil.dbVersion = 18;
                break;
            case 1:
                FileUtil.dbVersion = 17;
                break;
            case 2:
                FileUtil.dbVersion = 19;
                break;
            default:
                break;
        }
        menu.popupWindow.dismiss();
        menu.sortListener.onSortChanged();
    }
}
