/*
 * Routes ready preview bitmaps by the activity's layout mode. ModeSwitchMap turns HORIZONTAL into
 * case 1 and SLIDE into case 2; any other mode maps to 0 and does nothing. Size changes are
 * forwarded only in horizontal mode.
 */
package com.bratevel.pdfreadlib.activity;

import android.graphics.Point;
import android.widget.ImageView;

import com.bratevel.pdfreadlib.common.preview.PageBitmaps;
import com.bratevel.pdfreadlib.common.preview.PreviewListener;

final class PageLoadListener implements PreviewListener {
	final MuPDFActivity activity;

	PageLoadListener(MuPDFActivity activity2) {
		activity = activity2;
	}

	@Override
	public final void onPreviewReady(int position, PageBitmaps bitmaps,
			Object tag) {
		switch (ModeSwitchMap.modeMap[activity.layoutMode - 1]) {
		case 1:
			int firstVisibleItem = activity.horizontalView
					.getFirstVisiblePosition();
			int lastVisibleItem = activity.horizontalView
					.getLastVisiblePosition();
			// A null tag leaves no view to update, so the method returns after the visible range
			// is read.
			if (tag == null)
				return;
			// Previews for pages scrolled out of the visible list range are dropped.
			if (MuPDFActivity.isInRange(position, firstVisibleItem, lastVisibleItem)) {
				activity.pageAdapter.showPreview(position, bitmaps, tag);
			}
			break;
		case 2:
			if (tag != null) {
				ImageView imageView = (ImageView) tag;
				imageView.setImageBitmap(bitmaps.getLeftBitmap());
				imageView.invalidate();
			}
			break;
		}
	}

	@Override
	public final void onSizeChanged(Point size) {
		if (activity.layoutMode == LayoutMode.HORIZONTAL) {
			// The size update goes through the handler as a PointRunnable instead of calling
			// setPageSize here.
			activity.handler.post(new PointRunnable(this, size));
		}

	}
}
