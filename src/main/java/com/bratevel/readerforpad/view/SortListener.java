/*
 * Callback that the sort popup runs after a new sort choice is stored.
 */
package com.bratevel.readerforpad.view;

public interface SortListener {
    /**
     * onSortChanged
     */
    void onSortChanged();
}
