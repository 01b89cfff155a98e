/*
 * Runnable wrapper that calls requestLayout on the owning horizontal list each time it runs.
 */
package com.bratevel.readerforpad.view;

final class LayoutRequestTask implements Runnable {
    /** Instance of HorizontalListView */
    final HorizontalListView listView;

    /**
     * LayoutRequestTask
     * 
     * @param owner HorizontalListView
     */
    LayoutRequestTask(HorizontalListView owner) {
        this.listView = owner;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        this.listView.requestLayout();
    }
}
