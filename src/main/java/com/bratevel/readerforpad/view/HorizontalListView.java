/*
 * Lays out the adapter's views side by side from the scroll offset nextX, rebuilding every child
 * at each layout. Touches go through a GestureDetector with a ListGestureListener, and the
 * package-level handlers and static helpers let that listener change the view's state. A Scroller
 * carries flings: onLayout reads its position into nextX and clamps it to 0..maxX. maxX is only
 * learned once a layout reaches the last item.
 */
package com.bratevel.readerforpad.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A list that lines its adapter's views up in a row and scrolls them sideways by drag and fling.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	ListAdapter adapter;
	/** Adapter position of the first child. */
	int firstPosition;
	/** Scroll offset to show at the next layout. */
	int nextX;
	ScrollState scrollState = ScrollState.IDLE;
	/** Set while touches must not click or long-click items. */
	boolean blockTouch;
	View.OnClickListener clickListener;
	private boolean dataChanged;
	private boolean scrolling;
	/**
	 * Largest scroll offset. It stays Integer.MAX_VALUE until a layout has placed the last item,
	 * so until then no right-hand limit applies.
	 */
	private int maxX = Integer.MAX_VALUE;
	private View pressedChild;
	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	private final DataSetObserver observer = new ListDataObserver(this);

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new ListGestureListener(this));
	}

	static void markDataChanged(HorizontalListView view) {
		view.dataChanged = true;
	}

	static void clearLowDataFlag(HorizontalListView view) {
		// the end of the row is found again at the next layout
		view.maxX = Integer.MAX_VALUE;
	}

	static void setScrolling(HorizontalListView view, boolean scrolling) {
		view.scrolling = scrolling;
	}

	/**
	 * Keeps a drag of delta pixels inside the row.
	 */
	static void applyScrollDelta(HorizontalListView view, int delta) {
		// Only clamps, and only on the side the drag moves toward; the caller must already have
		// added delta to nextX. For example, nextX -5 with delta -5 becomes 0.
		if (delta < 0 && view.nextX < 0) {
			view.nextX = 0;
		} else if (delta > 0 && view.nextX > view.maxX) {
			view.nextX = view.maxX;
		}
	}

	/**
	 * @return the index of the child under (x, y), or -1
	 */
	static int getChildIndex(HorizontalListView view, int x, int y) {
		// Hit rects are in this view's coordinates, the same as the event's x and y, so one Rect
		// is reused for every child.
		Rect rect = new Rect();
		for (int i = 0; i < view.getChildCount(); i++) {
			view.getChildAt(i).getHitRect(rect);
			if (rect.contains(x, y)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter listAdapter) {
		// Unregistering first keeps the old adapter's changes from reaching this view.
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
		adapter = listAdapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		resetItems();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		clickListener = listener;
	}

	void releasePressedChild() {
		if (pressedChild != null) {
			pressedChild.setPressed(false);
			pressedChild = null;
		}
	}

	/**
	 * Drops all item views and goes back to the start of the row.
	 */
	void resetItems() {
		removeAllViewsInLayout();
		firstPosition = 0;
		nextX = 0;
		clearLowDataFlag(this);
		// Without this, a running fling would pull nextX away from 0 again at the next layout.
		scroller.forceFinished(true);
		scrollState = ScrollState.IDLE;
		requestLayout();
	}

	boolean handleDown(MotionEvent event) {
		// A down stops any fling at once. Returning true lets the detector receive the rest of the
		// gesture.
		scroller.forceFinished(true);
		scrollState = ScrollState.IDLE;
		int index = getChildIndex(this, (int) event.getX(), (int) event.getY());
		if (index >= 0 && !blockTouch) {
			pressedChild = getChildAt(index);
			pressedChild.setPressed(true);
		}
		return true;
	}

	boolean handleFling(float velocityX) {
		// The velocity is negated because a finger moving right (positive) scrolls back toward the
		// start. Bounds are 0..maxX; while maxX is still MAX_VALUE the fling has no right limit
		// until onLayout clamps it.
		scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
		scrollState = ScrollState.FLING;
		requestLayout();
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = gestureDetector.onTouchEvent(event);
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			releasePressedChild();
			setScrolling(this, false);
			// Only a touch scroll ends with the finger; a FLING keeps running after ACTION_UP.
			if (scrollState == ScrollState.TOUCH_SCROLL) {
				scrollState = ScrollState.IDLE;
			}
		}
		return handled || super.onTouchEvent(event);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		dataChanged = false;
		// computeScrollOffset advances the scroller, and while it runs its position replaces
		// nextX.
		if (scroller.computeScrollOffset()) {
			nextX = scroller.getCurrX();
		} else if (scrollState == ScrollState.FLING) {
			scrollState = ScrollState.IDLE;
		}
		// Example: a view 300 wide with items totalling 500 gives maxX 200, so nextX 250 becomes
		// 200.
		nextX = Math.max(0, Math.min(nextX, maxX));
		// Every layout discards all children and asks the adapter again with a null convertView.
		removeAllViewsInLayout();
		int width = right - left;
		int height = bottom - top;
		int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
		// x is the on-screen left edge of item 0.
		int x = -nextX;
		int count = adapter.getCount();
		int first = -1;
		// The loop stops once x reaches the right edge, so later items are neither measured nor
		// added.
		for (int i = 0; i < count && x < width; i++) {
			View child = adapter.getView(i, null, this);
			child.measure(widthSpec, heightSpec);
			int childWidth = child.getMeasuredWidth();
			// Only items reaching past the left edge are added. With nextX 150 and widths of 100,
			// item 0 spans -150..-50 and is skipped, while item 1 spans -50..50 and is added.
			if (x + childWidth > 0) {
				addViewInLayout(child, -1, generateDefaultLayoutParams(), true);
				child.layout(x, 0, x + childWidth, child.getMeasuredHeight());
				if (first < 0) {
					first = i;
				}
			}
			x += childWidth;
			if (i == count - 1) {
				// x + nextX is the row's full width, so 500 - 300 gives 200, and a row narrower
				// than the view gives 0.
				maxX = Math.max(0, x + nextX - width);
			}
		}
		// first stays -1 when nothing was added.
		firstPosition = Math.max(first, 0);
		if (!scroller.isFinished()) {
			// nextX follows the scroller only inside onLayout, so a LayoutRequestTask is posted
			// while the scroller has not finished.
			post(new LayoutRequestTask(this));
		}
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
	}
}
