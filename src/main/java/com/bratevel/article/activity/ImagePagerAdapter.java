package com.bratevel.article.activity;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratevel.article.view.photoview.PhotoView;
import com.bratevel.padfordooland.reader.R;

/**
 * One PhotoView page per URL. activity.images must have at least as many entries as imageUrls,
 * since each position indexes it.
 */
final class ImagePagerAdapter extends PagerAdapter {
	private String[] imageUrls;
	private LayoutInflater inflater;
	private Context context;
	final ImagePagerActivity activity;

	ImagePagerAdapter(ImagePagerActivity imagePagerActivity,
			String[] paramString, Context paramContext) {
		activity = imagePagerActivity;
		imageUrls = paramString;
		context = paramContext;
		inflater = imagePagerActivity.getLayoutInflater();

	}

	@Override
	public final void destroyItem(ViewGroup paramViewGroup, int paramInt,
			Object paramObject) {
		paramViewGroup.removeView((View) paramObject);
	}

	@Override
	public final void finishUpdate(View paramView) {
	}

	@Override
	public final int getCount() {
		return imageUrls.length;
	}

	@Override
	public final Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
		View localView = inflater.inflate(R.layout.photo_pager_item_view,
				paramViewGroup, false);
		PhotoView localPhotoView = (PhotoView) localView
				.findViewById(R.id.image);
		// With no drawable found the page shows an empty PhotoView.
		if (activity
				.findImageDrawable(activity.images[paramInt]) != null)
			localPhotoView.setImageDrawable(activity
					.findImageDrawable(activity.images[paramInt]));
		paramViewGroup.addView(localView, 0);
		return localView;
	}

	@Override
	public final boolean isViewFromObject(View paramView, Object paramObject) {
		// Pages are keyed by their own root view, which instantiateItem returns.
		return paramView.equals(paramObject);
	}

	@Override
	public final void restoreState(Parcelable paramParcelable, ClassLoader paramClassLoader) {
	}

	@Override
	public final Parcelable saveState() {
		// No state is kept; pages are rebuilt from the arrays.
		return null;
	}

	@Override
	public final void startUpdate(View paramView) {
	}
}
