/*
 * Shows adapter items in a single row or column that the finger drags and taps. The visible run is
 * held in firstPosition and firstOffset. layoutChildren turns every child into scrap, then
 * rebuilds views from firstPosition at firstOffset until the strip's end. Selection, scrolling,
 * data changes and restored state all work by changing those two values, directly or through
 * pendingSelection, and then laying out. A touch moves through the TOUCH_MODE states from down to
 * tap or drag. Posted runnables finish taps and long presses, and they reach private state through
 * the static access methods.
 */
package com.bratevel.pdfreadlib.view.mupdf;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip of adapter items, one after another, that the finger scrolls and taps (the page
 * thumbnails). Only the items in view are made; they are reused as they scroll out. The press,
 * tap and long-press steps run through the helper runnables beside it.
 */
public class TwoWayView extends AdapterView<ListAdapter> {
	/**
	 * ACTION_UP treats every state from DOWN through DONE_WAITING (0 to 2) as a tap, so the order
	 * of these values matters.
	 */
	private static final int TOUCH_MODE_REST = -1;
	private static final int TOUCH_MODE_DOWN = 0;
	private static final int TOUCH_MODE_TAP = 1;
	private static final int TOUCH_MODE_DONE_WAITING = 2;
	private static final int TOUCH_MODE_DRAGGING = 3;

	ListAdapter adapter;
	private DataSetObserver observer;
	boolean stableIds;
	int itemCount;
	int oldItemCount;
	/**
	 * Set through access$3800 and cleared by each layoutChildren; while it is set, a tap is not
	 * turned into a click.
	 */
	boolean dataChanged;
	int touchMode = TOUCH_MODE_REST;
	/**
	 * The adapter position under the last ACTION_DOWN, or INVALID_POSITION when it hit no item;
	 * its child index is this minus firstPosition.
	 */
	int motionPosition = INVALID_POSITION;
	int firstPosition;
	int selectedPosition = INVALID_POSITION;
	long selectedRowId = INVALID_ROW_ID;
	Drawable selector;
	private final Rect selectorRect = new Rect();
	private ScrollOrientation orientation = ScrollOrientation.HORIZONTAL;
	/** Where the first item starts: left edge, or top edge when vertical. */
	private int firstOffset;
	/** A position and offset to show at the next layout, from setSelectionFromOffset. */
	private final PositionHolder pendingSelection = new PositionHolder((byte) 0);
	private boolean hasPendingSelection;
	/**
	 * Views taken off the strip and handed back to the adapter as convertView; obtainView takes
	 * the most recently added one first.
	 */
	private final List<View> scrap = new ArrayList<View>();
	private final int touchSlop;
	/**
	 * lastMotion is the previous event's coordinate, from which each drag step is measured;
	 * downMotion is where the press began, for the slop test.
	 */
	private float lastMotion;
	private float downMotion;
	private PressStateRunnable pendingCheckForTap;
	private CheckForTapRunnable pendingCheckForLongPress;
	private ClickResetRunnable touchModeReset;
	private LongPressRunnable pendingKeyLongPress;

	public TwoWayView(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setClickable(true);
	}

	public final void setOrientation(ScrollOrientation orientation) {
		this.orientation = orientation;
		requestLayout();
	}

	private boolean isVertical() {
		return orientation == ScrollOrientation.VERTICAL;
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	final ListAdapter currentAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The old adapter stops reporting to this view before the new one takes its place.
		if (this.adapter != null && observer != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		scrap.clear();
		removeAllViewsInLayout();
		firstPosition = 0;
		firstOffset = 0;
		oldItemCount = itemCount;
		itemCount = adapter == null ? 0 : adapter.getCount();
		stableIds = adapter != null && adapter.hasStableIds();
		selectedPosition = INVALID_POSITION;
		selectedRowId = INVALID_ROW_ID;
		if (adapter != null) {
			observer = new AdapterDataObserver(this, (byte) 0);
			adapter.registerDataSetObserver(observer);
		}
		checkFocus();
		requestLayout();
	}

	final void checkFocus() {
		// A strip with no items can't take focus, so keys don't reach it.
		boolean empty = adapter == null || adapter.getCount() == 0;
		setFocusable(!empty);
	}

	@Override
	public View getSelectedView() {
		// getChildAt gives null when the selected item is out of view, and also for
		// INVALID_POSITION.
		return getChildAt(selectedPosition - firstPosition);
	}

	@Override
	public void setSelection(int position) {
		setSelectionFromOffset(position, 0);
	}

	/** Shows position at offset pixels from the strip's start. */
	public final void setSelectionFromOffset(int position, int offset) {
		// Positions outside the adapter are ignored; a valid one only takes effect at the next
		// layout.
		if (adapter == null || position < 0 || position >= itemCount) {
			return;
		}
		selectedPosition = position;
		selectedRowId = adapter.getItemId(position);
		pendingSelection.set(position, offset);
		hasPendingSelection = true;
		requestLayout();
	}

	@Override
	public int getFirstVisiblePosition() {
		return firstPosition;
	}

	@Override
	public int getLastVisiblePosition() {
		// With no children this is firstPosition - 1.
		return firstPosition + getChildCount() - 1;
	}

	final int windowAttachCount() {
		return getWindowAttachCount();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		layoutChildren();
	}

	/** Fills the strip from firstPosition, reusing the views that were in it. */
	final void layoutChildren() {
		if (hasPendingSelection) {
			firstPosition = pendingSelection.getFirst();
			firstOffset = pendingSelection.getSecond();
			hasPendingSelection = false;
		}
		// Every child goes to scrap, so the fill below asks the adapter for each view again; a new
		// selection or page size in the adapter therefore shows at once.
		for (int i = 0; i < getChildCount(); i++) {
			scrap.add(getChildAt(i));
		}
		removeAllViewsInLayout();
		itemCount = adapter == null ? 0 : adapter.getCount();
		dataChanged = false;
		if (itemCount == 0) {
			return;
		}
		// Clamping keeps firstPosition a valid index after the item count shrinks.
		firstPosition = Math.max(0, Math.min(firstPosition, itemCount - 1));
		int end = isVertical() ? getHeight() : getWidth();
		// Items before firstPosition fill any gap at the start.
		while (firstOffset > 0 && firstPosition > 0) {
			// Example: firstOffset 30 at position 5, with items 100 wide, gives position 4 and
			// offset -70, which ends the loop.
			firstPosition--;
			firstOffset -= measureItem(firstPosition);
		}
		// At the first item a positive offset would leave an empty gap, so the item is pinned to
		// the start.
		if (firstPosition == 0 && firstOffset > 0) {
			firstOffset = 0;
		}
		int pos = firstPosition;
		int edge = firstOffset;
		// Items are added until the next one would start at or past the strip's end, so the last
		// one may be cut off.
		while (pos < itemCount && edge < end) {
			View child = obtainView(pos);
			edge = placeChild(child, edge);
			pos++;
		}
		// The last item stops at the strip's end rather than leaving a gap.
		if (pos == itemCount && edge < end && firstOffset < 0) {
			// Example: end 500, last item ending at 440, firstOffset -100 gives a shift of 60 and
			// firstOffset -40; with firstOffset -30 the shift is only 30, and a gap stays at the
			// end.
			int shift = Math.min(end - edge, -firstOffset);
			firstOffset += shift;
			for (int i = 0; i < getChildCount(); i++) {
				if (isVertical()) {
					getChildAt(i).offsetTopAndBottom(shift);
				} else {
					getChildAt(i).offsetLeftAndRight(shift);
				}
			}
		}
		scrap.clear();
		invalidate();
	}

	private int measureItem(int position) {
		// The view is built only to be sized, then detached into scrap; because scrap is taken
		// from its end, the next obtainView hands this same view back.
		View child = obtainView(position);
		measureChild(child);
		removeViewInLayout(child);
		scrap.add(child);
		return isVertical() ? child.getMeasuredHeight() : child.getMeasuredWidth();
	}

	private View obtainView(int position) {
		View convert = scrap.isEmpty() ? null : scrap.remove(scrap.size() - 1);
		View child = adapter.getView(position, convert, this);
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		if (lp == null) {
			lp = generateDefaultLayoutParams();
		}
		// Passing true stops the adding of children during layout from requesting another layout.
		addViewInLayout(child, -1, lp, true);
		return child;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return isVertical() ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT) : new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	private void measureChild(View child) {
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		if (lp == null) {
			lp = generateDefaultLayoutParams();
		}
		// Across the strip a child gets the strip's exact size. Along it, a fixed width or height
		// is exact, while WRAP_CONTENT or MATCH_PARENT, both negative, leave it unspecified, so
		// the child picks its own size.
		int across = isVertical() ? getWidth() : getHeight();
		int along = isVertical() ? lp.height : lp.width;
		int acrossSpec = MeasureSpec.makeMeasureSpec(across, MeasureSpec.EXACTLY);
		int alongSpec = along >= 0 ? MeasureSpec.makeMeasureSpec(along, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		if (isVertical()) {
			child.measure(acrossSpec, alongSpec);
		} else {
			child.measure(alongSpec, acrossSpec);
		}
	}

	private int placeChild(View child, int edge) {
		measureChild(child);
		if (isVertical()) {
			child.layout(0, edge, child.getMeasuredWidth(), edge + child.getMeasuredHeight());
			return edge + child.getMeasuredHeight();
		}
		child.layout(edge, 0, edge + child.getMeasuredWidth(), child.getMeasuredHeight());
		return edge + child.getMeasuredWidth();
	}

	/**
	 * A linear search over the visible children; a point in no child, such as past the last item,
	 * gives INVALID_POSITION.
	 */
	private int pointToPosition(float along) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int start = isVertical() ? child.getTop() : child.getLeft();
			int stop = isVertical() ? child.getBottom() : child.getRight();
			if (along >= start && along < stop) {
				return firstPosition + i;
			}
		}
		return INVALID_POSITION;
	}

	/** Moves the items by delta; layoutChildren keeps the strip filled at both ends. */
	private void scrollItems(int delta) {
		// A positive delta, the finger moving right or down, raises firstOffset and shows earlier
		// items; layoutChildren then steps back over positions to fill the gap.
		firstOffset += delta;
		// The first items that scroll out of view are dropped from the start.
		while (getChildCount() > 1 && firstPosition < itemCount - 1) {
			View first = getChildAt(0);
			int size = isVertical() ? first.getHeight() : first.getWidth();
			if (firstOffset + size > 0) {
				break;
			}
			firstOffset += size;
			firstPosition++;
			scrap.add(first);
			removeViewInLayout(first);
		}
		layoutChildren();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of DPAD center or Enter with a selection starts a press; repeats
		// and other keys go to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
				&& selectedPosition >= 0 && event.getRepeatCount() == 0) {
			setPressed(true);
			if (isLongClickable()) {
				if (pendingKeyLongPress == null) {
					pendingKeyLongPress = new LongPressRunnable(this, (byte) 0);
				}
				pendingKeyLongPress.rememberWindowAttachCount();
				// The long press fires only if the key is still held after the timeout; onKeyUp
				// removes it.
				postDelayed(pendingKeyLongPress, ViewConfiguration.getLongPressTimeout());
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
				&& isPressed()) {
			if (pendingKeyLongPress != null) {
				removeCallbacks(pendingKeyLongPress);
			}
			setPressed(false);
			View selected = getSelectedView();
			if (selected != null) {
				performItemClick(selected, selectedPosition, selectedRowId);
			}
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A disabled strip or one without an adapter returns false, so the parent gets the events.
		if (!isEnabled() || adapter == null) {
			return false;
		}
		float along = isVertical() ? ev.getY() : ev.getX();
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downMotion = lastMotion = along;
			motionPosition = pointToPosition(along);
			touchMode = TOUCH_MODE_DOWN;
			if (pendingCheckForTap == null) {
				pendingCheckForTap = new PressStateRunnable(this, (byte) 0);
			}
			// Returning true keeps the rest of the gesture coming here. The pressed look waits for
			// the tap timeout, so a quick drag never shows a press.
			postDelayed(pendingCheckForTap, ViewConfiguration.getTapTimeout());
			return true;
		case MotionEvent.ACTION_MOVE:
			// Once the finger passes touchSlop from where it went down, pending press and
			// long-press callbacks are dropped and pressed states cleared; the gesture stays a
			// drag until it ends.
			if (touchMode != TOUCH_MODE_DRAGGING && Math.abs(along - downMotion) > touchSlop) {
				cancelCheckForTap();
				cancelCheckForLongPress();
				setPressed(false);
				View motionView = getChildAt(motionPosition - firstPosition);
				if (motionView != null) {
					motionView.setPressed(false);
				}
				touchMode = TOUCH_MODE_DRAGGING;
			}
			if (touchMode == TOUCH_MODE_DRAGGING) {
				// The first drag step is measured from downMotion, so it includes the slop: down
				// at 100, slop 16, a move to 120 scrolls by 20.
				scrollItems((int) (along - lastMotion));
				lastMotion = along;
			}
			return true;
		case MotionEvent.ACTION_UP:
			// A touch that never became a drag is a tap; a drag just returns to rest without a
			// click.
			if (touchMode >= TOUCH_MODE_DOWN && touchMode <= TOUCH_MODE_DONE_WAITING) {
				performTap();
			} else {
				touchMode = TOUCH_MODE_REST;
			}
			cancelCheckForLongPress();
			return true;
		case MotionEvent.ACTION_CANCEL:
			cancelCheckForTap();
			cancelCheckForLongPress();
			touchMode = TOUCH_MODE_REST;
			setPressed(false);
			View motionView = getChildAt(motionPosition - firstPosition);
			if (motionView != null) {
				motionView.setPressed(false);
			}
			return true;
		}
		return true;
	}

	private void performTap() {
		// If ACTION_DOWN hit no item, the index is negative and child is null, so nothing is
		// clicked; a child with focusable views of its own is also left alone.
		final View child = getChildAt(motionPosition - firstPosition);
		if (child == null || child.hasFocusable()) {
			touchMode = TOUCH_MODE_REST;
			return;
		}
		PerformClickRunnable performClick = new PerformClickRunnable(this, child, motionPosition);
		// Still DOWN means the press-state runnable hasn't run; it is removed, and the pressed
		// state is set directly below.
		if (touchMode == TOUCH_MODE_DOWN) {
			cancelCheckForTap();
		}
		touchMode = TOUCH_MODE_TAP;
		// After a data change the tapped child may show another item, so no click is made.
		if (dataChanged) {
			touchMode = TOUCH_MODE_REST;
			return;
		}
		setPressed(true);
		child.setPressed(true);
		positionSelector(motionPosition, child);
		// Only one reset stays pending, and a newer tap replaces an older one. The click runs
		// after the pressed-state duration, so the press shows first, and PerformClickRunnable
		// checks again that the item still exists.
		if (touchModeReset != null) {
			removeCallbacks(touchModeReset);
		}
		touchModeReset = new ClickResetRunnable(this, child, performClick);
		postDelayed(touchModeReset, ViewConfiguration.getPressedStateDuration());
	}

	private void cancelCheckForTap() {
		if (pendingCheckForTap != null) {
			removeCallbacks(pendingCheckForTap);
		}
	}

	private void cancelCheckForLongPress() {
		if (pendingCheckForLongPress != null) {
			removeCallbacks(pendingCheckForLongPress);
		}
	}

	private void positionSelector(int position, View child) {
		selectorRect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
		if (selector != null) {
			selector.setBounds(selectorRect);
			selector.setState(getDrawableState());
		}
		invalidate();
	}

	private boolean performLongPress(View child, int position, long id) {
		boolean handled = false;
		OnItemLongClickListener listener = getOnItemLongClickListener();
		if (listener != null) {
			handled = listener.onItemLongClick(this, child, position, id);
		}
		// Haptic feedback is given only when a listener handled the long press.
		if (handled) {
			performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
		}
		return handled;
	}

	private void triggerCheckForLongPress() {
		if (pendingCheckForLongPress == null) {
			// The long-press check is a CheckForTapRunnable posted after the long-press timeout;
			// the helper runnables start it through access$5900.
			pendingCheckForLongPress = new CheckForTapRunnable(this, (byte) 0);
		}
		pendingCheckForLongPress.rememberWindowAttachCount();
		postDelayed(pendingCheckForLongPress, ViewConfiguration.getLongPressTimeout());
	}

	/** Keeps the first item in place over a data change. */
	private void rememberSyncState() {
		// The first position is restored only when children existed; with none, the next layout
		// keeps the current firstPosition.
		hasPendingSelection = getChildCount() > 0;
		pendingSelection.set(firstPosition, firstOffset);
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Bundle state = new Bundle();
		state.putParcelable("super", super.onSaveInstanceState());
		state.putInt("first", firstPosition);
		state.putInt("offset", firstOffset);
		state.putInt("selected", selectedPosition);
		return state;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// The state is cast to a Bundle, so it must be the one onSaveInstanceState made; the saved
		// view shows at the next layout.
		Bundle bundle = (Bundle) state;
		super.onRestoreInstanceState(bundle.getParcelable("super"));
		pendingSelection.set(bundle.getInt("first"), bundle.getInt("offset"));
		hasPendingSelection = true;
		selectedPosition = bundle.getInt("selected");
		requestLayout();
	}

	// Accessors for the helper runnables, under the names they call.

	static void access$2700(TwoWayView view, int position, View child) {
		view.positionSelector(position, child);
	}

	static boolean access$3000(TwoWayView view, View child, int position, long id) {
		return view.performLongPress(child, position, id);
	}

	static void access$3200(TwoWayView view) {
		// Called once the reset has run, so performTap finds nothing to remove.
		view.touchModeReset = null;
	}

	static void access$3800(TwoWayView view) {
		view.dataChanged = true;
	}

	static void access$4200(TwoWayView view) {
		view.rememberSyncState();
	}

	static void access$4400(TwoWayView view) {
		view.selectedPosition = INVALID_POSITION;
	}

	static void access$4500(TwoWayView view) {
		view.selectedRowId = INVALID_ROW_ID;
	}

	static void access$4600(TwoWayView view) {
		view.motionPosition = INVALID_POSITION;
	}

	static void access$4700(TwoWayView view) {
		view.hasPendingSelection = false;
	}

	static void access$4800(TwoWayView view) {
		view.firstOffset = 0;
		view.firstPosition = 0;
	}

	static void access$5600(TwoWayView view) {
		view.cancelCheckForLongPress();
	}

	static void access$5900(TwoWayView view) {
		view.triggerCheckForLongPress();
	}
}
