/*
 * Runnable that, each time it runs, asks the owning header view to refresh its items at index 0
 * and then index 1.
 */
package com.bratevel.readerforpad.view;

final class HeaderUpdateTask implements Runnable {
    /** Instance of BookHeaderView */
    final BookHeaderView header;

    /**
     * HeaderUpdateTask
     * 
     * @param owner BookHeaderView
     */
    HeaderUpdateTask(BookHeaderView owner) {
        this.header = owner;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        this.header.refreshItem(0);
        this.header.refreshItem(1);
    }
}
