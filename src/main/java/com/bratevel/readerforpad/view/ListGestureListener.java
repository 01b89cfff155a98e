/*
 * Routes gesture-detector callbacks into the owning horizontal list. Down and fling go straight to
 * the list. Scroll marks the list as scrolling, sets touch-scroll state, moves nextX and applies
 * the delta before requesting layout. Long press and confirmed tap map the touch point to a child
 * index, add firstPosition to get the adapter position, and call the list's item listeners,
 * skipping them while blockTouch is set.
 */
package com.bratevel.readerforpad.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

final class ListGestureListener extends
		GestureDetector.SimpleOnGestureListener {

	/** Instance of HorizontalListView */
	final HorizontalListView listView;

	/**
	 * ListGestureListener
	 * 
	 * @param view
	 *            HorizontalListView
	 */
	ListGestureListener(HorizontalListView view) {
		this.listView = view;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onDown(MotionEvent event) {
		return this.listView.handleDown(event);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onFling(MotionEvent event1, MotionEvent event2,
			float velocityX, float velocityY) {
		return listView.handleFling(velocityX);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onLongPress(MotionEvent event) {
		this.listView.releasePressedChild();
		// A negative child index means no item callback runs for this press.
		final int motionPosition = HorizontalListView.getChildIndex(this.listView,
				(int) event.getX(), (int) event.getY());
		if (motionPosition >= 0 && !this.listView.blockTouch) {
			final View child = this.listView.getChildAt(motionPosition);
			final AdapterView.OnItemLongClickListener onItemLongClick = this.listView
					.getOnItemLongClickListener();
			if (onItemLongClick != null) {
				// Child indexes count from the first shown item, so child 2 with firstPosition 10
				// is adapter position 12.
				final int position = this.listView.firstPosition + motionPosition;
				final long id = this.listView.adapter.getItemId(position);
				if (onItemLongClick.onItemLongClick(
						this.listView, child, position, id)) {
					// Haptic feedback only happens when the long-click listener reports the press
					// as handled.
					this.listView.performHapticFeedback(0);
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		HorizontalListView.setScrolling(listView, true);
		this.listView.scrollState = ScrollState.TOUCH_SCROLL;
		this.listView.releasePressedChild();
		// GestureDetector gives distanceX as previous minus current x, so a finger moving left
		// adds to nextX.
		this.listView.nextX += (int) distanceX;
		HorizontalListView.applyScrollDelta(this.listView, Math.round(distanceX));
		listView.requestLayout();
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		this.listView.releasePressedChild();

		final AdapterView.OnItemClickListener clickListener = this.listView
				.getOnItemClickListener();
		final int motionPosition = HorizontalListView.getChildIndex(this.listView,
				(int) event.getX(), (int) event.getY());
		if (motionPosition >= 0 && !this.listView.blockTouch) {
			final View child = this.listView.getChildAt(motionPosition);
			final int position = this.listView.firstPosition + motionPosition;
			if (clickListener != null) {
				clickListener.onItemClick(this.listView,
						child, position,
						this.listView.adapter.getItemId(position));
				return true;
			}
		}
		// When no item was hit or no item listener is set, the list-wide click listener runs
		// unless blockTouch is set. Every path from here returns false, so the tap is reported as
		// not consumed.
		if (this.listView.clickListener != null) {
			if (this.listView.blockTouch) {
				return false;
			}
			this.listView.clickListener.onClick(this.listView);
			return false;
		}
		return false;
	}
}
