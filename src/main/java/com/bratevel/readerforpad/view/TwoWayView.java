package com.bratevel.readerforpad.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A scrolling strip that lines up the views of its item adapter in a row (or a column); the
 * item views keep their own click listeners.
 */
public class TwoWayView extends HorizontalScrollView {
	/** -1 when no touch is in progress. */
	int touchMode = -1;
	/** Set when the adapter's data changed since the strip was filled. */
	boolean dataChanged;
	private final LinearLayout strip;
	private ListAdapter itemAdapter;
	/**
	 * Any change or invalidation rebuilds the strip at once, on the thread that notified.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged = true;
			resetLayout();
		}

		@Override
		public void onInvalidated() {
			dataChanged = true;
			resetLayout();
		}
	};

	public TwoWayView(Context context) {
		this(context, null);
	}

	public TwoWayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		strip = new LinearLayout(context);
		addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public ListAdapter getItemAdapter() {
		return itemAdapter;
	}

	public void setItemAdapter(ListAdapter adapter) {
		if (itemAdapter != null) {
			itemAdapter.unregisterDataSetObserver(observer);
		}
		itemAdapter = adapter;
		// Setting an adapter does not fill the strip; resetLayout must be called or the adapter
		// must notify.
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
	}

	/**
	 * Rebuilds the item views from the adapter, reusing the ones already there.
	 */
	public void resetLayout() {
		int count = itemAdapter == null ? 0 : itemAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View old = i < strip.getChildCount() ? strip.getChildAt(i) : null;
			View item = itemAdapter.getView(i, old, strip);
			// A new view takes the old one's index, so children stay in adapter order.
			if (item != old) {
				if (old != null) {
					strip.removeViewAt(i);
				}
				strip.addView(item, i);
			}
		}
		// Views past the new count go from the end, e.g. 5 children and 3 items leave indexes 0-2.
		while (strip.getChildCount() > count) {
			strip.removeViewAt(count);
		}
		dataChanged = false;
	}

	public void setOrientation(Orientation orientation) {
		strip.setOrientation(orientation == Orientation.VERTICAL ? LinearLayout.VERTICAL
				: LinearLayout.HORIZONTAL);
	}

	/**
	 * Null for positions outside the strip.
	 */
	View getItemView(int position) {
		return position >= 0 && position < strip.getChildCount() ? strip.getChildAt(position) : null;
	}

	/**
	 * Ends a press: no touch is in progress any more.
	 */
	static void resetPressState(TwoWayView view) {
		view.touchMode = -1;
	}
}
