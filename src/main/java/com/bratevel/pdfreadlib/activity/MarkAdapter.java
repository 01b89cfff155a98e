/*
 * Supplies one row per bookmark for a list, each with a page label, a note and a page thumbnail.
 * Thumbnails come from the activity's pageCacheAlt when cached; otherwise loadPage is asked to
 * fill the row's ImageView, and showBitmap later puts the left bitmap into that view. Taps on the
 * label or image post a page jump, and taps on the note open the description dialog.
 */
package com.bratevel.pdfreadlib.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratevel.pdfreadlib.IdRes;
import com.bratevel.pdfreadlib.LayoutRes;
import com.bratevel.pdfreadlib.StringIds;
import com.bratevel.pdfreadlib.common.preview.PageBitmaps;
import com.bratevel.pdfreadlib.bean.Bookmark;

import java.util.List;

public final class MarkAdapter extends BaseAdapter {

	private List marks;
	private String tag = "MarkAdapter";
	final MuPDFActivity activity;

	public MarkAdapter(MuPDFActivity activity) {
		this.activity = activity;
	}

	private Bookmark getMark(int page) {
		return (Bookmark) this.marks.get(page);
	}

	public final void showBitmap(PageBitmaps info, Object userData) {
		if (userData != null) {
			Log.d(this.tag, "notifyLoadComplete ..bitmap == "
					+ info.getLeftBitmap());
			Log.d(this.tag, "notifyLoadComplete ..right == "
					+ info.getRightBitmap());
			ImageView imageView = (ImageView) userData;
			imageView.setImageBitmap(info.getLeftBitmap());
			imageView.invalidate();
		}
	}

	public final void setPages(List marks) {
		this.marks = marks;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// A null list counts as empty, so getView and getMark are never reached before setPages.
		return this.marks == null ? 0 : this.marks.size();
	}

	@Override
	public final Object getItem(int position) {
		return getMark(position);
	}

	@Override
	public final long getItemId(int position) {
		return (long) position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = activity
					.getLayoutInflater()
					.inflate(
							LayoutRes.markItem,
							null);
			holder = new ViewHolder();
			view.setTag(holder);
			holder.pageText = (TextView) view.findViewById(IdRes.markPage);
			holder.noteText = (TextView) view
					.findViewById(IdRes.markNote);
			holder.image = (ImageView) view
					.findViewById(IdRes.markImage);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// In two-page display, a page number becomes a spread index: pageNum 3 gives (3+1)/2 = 2
		// and is shown as page 3, pageNum 0 gives 0 and is shown as page 1. In single-page mode,
		// pageNum 4 is shown as page 5.
		Bookmark bookmark = getMark(position);
		int num;
		if (activity.core.getDisplayPages() == 2) {
			num = (bookmark.pageNum + 1) / 2;
		} else {
			num = bookmark.pageNum;
		}
		holder.pageText.setText("第" + (num + 1) + "页");
		if (TextUtils.isEmpty(bookmark.des)) {
			holder.noteText.setText(activity
					.getString(StringIds.noNote));
		} else {
			holder.noteText.setVisibility(View.VISIBLE);
			holder.noteText.setText(bookmark.des);
		}
		if (!TextUtils.isEmpty(bookmark.des)) {
			holder.noteText.setText(bookmark.des);
		}
		// The spread index num, not the raw pageNum, keys the cache and both page-jump listeners.
		PageBitmaps info = activity.pageCacheAlt.getCachedPage(num, false);
		if (info == null) {
			Log.d(this.tag, "getView loadBitmap pageNum = " + bookmark.pageNum);
			activity.pageCacheAlt.loadPage(num, holder.image);
		} else {
			showBitmap(info, holder.image);
		}
		holder.pageText.setOnClickListener(new PageClickListener(activity, num));
		holder.image.setOnClickListener(new PageClickListener(activity, num));
		// The note listener gets the raw bookmark pageNum, unlike the page listeners above.
		holder.noteText.setOnClickListener(new PageItemClickListener(this, bookmark.pageNum));
		return view;
	}
}
