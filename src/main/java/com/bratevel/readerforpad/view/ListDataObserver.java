/*
 * Relays adapter data-set notifications to the owning horizontal list. Both callbacks call
 * clearLowDataFlag, release any pressed child, then invalidate and request layout. A change first
 * marks the data as changed, while an invalidation resets the list's items instead.
 */
package com.bratevel.readerforpad.view;

import android.database.DataSetObserver;

final class ListDataObserver extends DataSetObserver {
	/** Instance of HorizontalListView */
	final HorizontalListView listView;

	/**
	 * ListDataObserver
	 * 
	 * @param owner
	 *            HorizontalListView
	 */
	ListDataObserver(HorizontalListView owner) {
		this.listView = owner;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onChanged() {
		HorizontalListView.markDataChanged(this.listView);
		HorizontalListView.clearLowDataFlag(this.listView);
		this.listView.releasePressedChild();
		this.listView.invalidate();
		this.listView.requestLayout();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onInvalidated() {
		HorizontalListView.clearLowDataFlag(this.listView);
		this.listView.releasePressedChild();
		this.listView.resetItems();
		this.listView.invalidate();
		this.listView.requestLayout();
	}
}
