package com.bratevel.readerforpad.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid with full-width header views above its items. It reports the scroll state and the end of
 * the list to a LoadMoreListener, while a listener given to setOnScrollListener keeps working.
 */
public class HeaderGridView extends GridView {
	private final List<View> headers = new ArrayList<View>();
	private LoadMoreListener loadMoreListener;
	private OnScrollListener scrollListener;
	private ListAdapter itemAdapter;
	private HeaderAdapter headerAdapter;
	private boolean loadMoreEnabled = true;
	/** Item count at the last onLoadMore, so one end of the list asks only once. */
	private int loadMoreCount = -1;
	private int columns = 1;

	public HeaderGridView(Context context) {
		super(context);
		init();
	}

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// This takes the grid's own scroll listener slot; setOnScrollListener is redirected to
		// scrollListener, so both get every event.
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollListener != null) {
					scrollListener.onScrollStateChanged(view, scrollState);
				}
				if (loadMoreListener != null) {
					loadMoreListener.onScrollStateChanged(scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (scrollListener != null) {
					scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
							totalItemCount);
				}
				// totalItemCount includes header cells, so the adapter's own count is checked:
				// with headers but no items, no load is asked for.
				int items = itemAdapter == null ? 0 : itemAdapter.getCount();
				if (loadMoreListener != null && loadMoreEnabled && items > 0
						&& firstVisibleItem + visibleItemCount >= totalItemCount
						&& loadMoreCount != totalItemCount) {
					// The last row stays visible over many onScroll calls; remembering the total
					// gives one call per total, e.g. 24 cells ask once until the total changes.
					loadMoreCount = totalItemCount;
					loadMoreListener.onLoadMore();
				}
			}
		});
	}

	/**
	 * Adds a view that spans the whole width above the items; call it before setAdapter.
	 */
	public void addHeaderView(View view) {
		FrameLayout container = new FullWidthLayout(getContext());
		container.addView(view);
		headers.add(container);
		if (headerAdapter != null) {
			headerAdapter.notifyDataSetChanged();
		}
	}

	public void setLoadMoreListener(LoadMoreListener listener) {
		this.loadMoreListener = listener;
	}

	/**
	 * @param enabled whether a next page exists, so reaching the end asks for it
	 */
	public void setLoadMoreEnabled(boolean enabled) {
		this.loadMoreEnabled = enabled;
		// Reset so the same end of the list may ask again.
		this.loadMoreCount = -1;
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		this.scrollListener = listener;
	}

	@Override
	public void setNumColumns(int numColumns) {
		super.setNumColumns(numColumns);
		// AUTO_FIT (-1) or 0 counts as one column here, which keeps the division and remainder in
		// getView valid.
		columns = Math.max(1, numColumns);
		if (headerAdapter != null) {
			headerAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		itemAdapter = adapter;
		// Wrapped so header cells come first; a null adapter clears both.
		headerAdapter = adapter == null ? null : new HeaderAdapter(adapter);
		super.setAdapter(headerAdapter);
	}

	/**
	 * Lays its child out over the full width of the grid, past its own cell.
	 */
	private final class FullWidthLayout extends FrameLayout {
		FullWidthLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// The grid's width inside its padding, not the cell's, so the header spans all
			// columns.
			int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
					- HeaderGridView.this.getPaddingRight();
			super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					heightMeasureSpec);
		}
	}

	/**
	 * Puts each header in the first cell of a row of its own, with empty cells beside it.
	 */
	private final class HeaderAdapter extends BaseAdapter {
		private final ListAdapter items;

		HeaderAdapter(ListAdapter items) {
			this.items = items;
			items.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		private int headerCells() {
			// Each header fills a whole row: with 2 headers and 3 columns, positions 0-5 are
			// header cells and item 0 sits at 6.
			return headers.size() * columns;
		}

		@Override
		public int getCount() {
			return headerCells() + items.getCount();
		}

		@Override
		public Object getItem(int position) {
			return position < headerCells() ? null : items.getItem(position - headerCells());
		}

		@Override
		public long getItemId(int position) {
			return position < headerCells() ? -1 : items.getItemId(position - headerCells());
		}

		@Override
		public boolean isEnabled(int position) {
			return position >= headerCells() && items.isEnabled(position - headerCells());
		}

		@Override
		public boolean areAllItemsEnabled() {
			// Header cells are disabled, so not all items are enabled.
			return false;
		}

		@Override
		public int getViewTypeCount() {
			return items.getViewTypeCount() + 1;
		}

		@Override
		public int getItemViewType(int position) {
			if (position < headerCells()) {
				// The ignored type keeps header cells out of view recycling, since the same header
				// view is handed back each time.
				return AdapterView.ITEM_VIEW_TYPE_IGNORE;
			}
			return items.getItemViewType(position - headerCells());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position < headerCells()) {
				View header = headers.get(position / columns);
				if (position % columns == 0) {
					return header;
				}
				// Fillers take the header's last laid-out height, which is 0 before its first
				// layout.
				View empty = new View(parent.getContext());
				empty.setVisibility(View.INVISIBLE);
				empty.setMinimumHeight(header.getHeight());
				return empty;
			}
			return items.getView(position - headerCells(), convertView, parent);
		}
	}
}
