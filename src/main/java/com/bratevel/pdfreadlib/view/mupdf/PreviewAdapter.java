package com.bratevel.pdfreadlib.view.mupdf;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.artifex.mupdfdemo.MuPDFCore;
import com.bratevel.pdfreadlib.activity.MuPDFActivity;
import com.bratevel.pdfreadlib.common.preview.PageBitmaps;
import com.bratevel.pdfreadlib.common.preview.PreviewCache;

/**
 * The page thumbnails of the horizontal strip, one PDFPreviewView a displayed page; the selected
 * page is framed. Thumbnails load only while the reader's page is loaded, so they don't hold it
 * up.
 */
public final class PreviewAdapter extends BaseAdapter {
	/**
	 * Inset in pixels around the thumbnail; the yellow background shows in it as the selection
	 * frame.
	 */
	private static final int FRAME = 4;

	private final MuPDFActivity activity;
	private final MuPDFCore core;
	private final PreviewCache cache;
	private final TwoWayView listView;
	private int selectedPage;
	private Point pageSize;
	private boolean loaded;

	public PreviewAdapter(MuPDFActivity activity, MuPDFCore core, PreviewCache cache, TwoWayView listView) {
		this.activity = activity;
		this.core = core;
		this.cache = cache;
		this.listView = listView;
	}

	@Override
	public final int getCount() {
		return core.countPages();
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	public final void setSelectedPage(int page) {
		selectedPage = page;
		notifyDataSetChanged();
	}

	public final int getSelectedPage() {
		return selectedPage;
	}

	/** The thumbnail size, once the cache knows it; items are sized by it. */
	public final void setPageSize(Point size) {
		pageSize = size;
		notifyDataSetChanged();
	}

	public final void setLoaded(boolean loaded) {
		boolean changed = this.loaded != loaded;
		this.loaded = loaded;
		// Only a switch to loaded refreshes, so the visible items then ask for their thumbnails.
		if (changed && loaded) {
			notifyDataSetChanged();
		}
	}

	/** Puts a finished thumbnail into its view, if the view still shows that page. */
	public final void showPreview(int position, PageBitmaps bitmaps, Object tag) {
		PDFPreviewView view = (PDFPreviewView) tag;
		Object shown = view.getTag();
		// Views are reused, so a late result for a view that now shows another page is dropped.
		if (shown instanceof Integer && ((Integer) shown).intValue() == position) {
			view.setPage(bitmaps, new RectF(FRAME, FRAME, view.getWidth() - FRAME, view.getHeight() - FRAME));
		}
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PDFPreviewView view = convertView instanceof PDFPreviewView ? (PDFPreviewView) convertView
				: new PDFPreviewView(activity);
		int height = listView.getHeight();
		// Until the size is known items are 3:4. After that, width is height times the aspect:
		// height 200 with a 150 x 200 thumbnail gives 150.
		int width = height * 3 / 4;
		if (pageSize != null && pageSize.y > 0) {
			width = height * pageSize.x / pageSize.y;
		}
		view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
		view.setBackgroundColor(position == selectedPage ? Color.YELLOW : Color.TRANSPARENT);
		// showPreview checks this tag against the finished page.
		view.setTag(position);
		RectF area = new RectF(FRAME, FRAME, width - FRAME, height - FRAME);
		PageBitmaps bitmaps = cache.getCachedPage(position, true);
		if (bitmaps != null) {
			view.setPage(bitmaps, area);
		} else {
			view.setPage(null, area);
			if (loaded) {
				// The view goes in as the tag, so the result comes back to it.
				cache.loadPage(position, view);
			}
		}
		return view;
	}
}
