/*
 * Reloads the current folder's books from the data manager into the grid each time the sort popup
 * reports a change, so the grid follows the new order.
 */
package com.bratevel.readerforpad.ui;

import com.bratevel.readerforpad.view.SortListener;

final class FolderChangeListener implements SortListener {
    final LocalFragment localFragment;

    FolderChangeListener(LocalFragment fragment) {
        localFragment = fragment;
    }

    @Override
    public final void onSortChanged() {
        localFragment.books = localFragment.dataManager.getFolderItems(LocalFragment.currentFolderId);
        localFragment.bookAdapter.setItems(localFragment.books);
    }
}
