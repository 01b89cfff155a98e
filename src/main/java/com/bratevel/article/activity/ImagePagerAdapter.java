/*
 * Pager adapter with one zoomable PhotoView page per entry of the URL array. Each page takes its
 * drawable from the activity's findImageDrawable for images[position]. Pages are added to and
 * removed from the container as plain views, and the adapter keeps no saved state.
 */
package com.bratevel.article.activity;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratevel.article.view.photoview.PhotoView;
import com.bratevel.padfordooland.reader.R;

final class ImagePagerAdapter extends PagerAdapter {
	private String[] imageUrls;
	private LayoutInflater inflater;
	private Context context;
	final ImagePagerActivity activity;

	ImagePagerAdapter(ImagePagerActivity imagePagerActivity,
			String[] urls, Context ctx) {
		activity = imagePagerActivity;
		imageUrls = urls;
		context = ctx;
		inflater = imagePagerActivity.getLayoutInflater();

	}

	@Override
	public final void destroyItem(ViewGroup container, int position,
			Object object) {
		container.removeView((View) object);
	}

	@Override
	public final void finishUpdate(View container) {
	}

	@Override
	public final int getCount() {
		// The count comes from imageUrls while instantiateItem indexes activity.images, so images
		// must be at least as long for every position.
		return imageUrls.length;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View itemView = inflater.inflate(R.layout.photo_pager_item_view,
				container, false);
		PhotoView photoView = (PhotoView) itemView
				.findViewById(R.id.image);
		// A null drawable leaves the PhotoView as it was inflated; when the drawable is found, the
		// lookup runs a second time to set it.
		if (activity
				.findImageDrawable(activity.images[position]) != null)
			photoView.setImageDrawable(activity
					.findImageDrawable(activity.images[position]));
		// The inflated view is both added and returned as the page key, which is what lets
		// isViewFromObject match it by equality.
		container.addView(itemView, 0);
		return itemView;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public final void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public final Parcelable saveState() {
		return null;
	}

	@Override
	public final void startUpdate(View container) {
	}
}
