/*
 * Shows up to three cover images as an offset stack. Three full-size FIT_XY image views are added
 * in order, so thirdImage, added last, draws on top. Padding shifts the top view toward the upper
 * left and the bottom view toward the lower right. The sparse array maps list index to view, so
 * the first path lands on the top view.
 */
package com.bratevel.readerforpad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratevel.common.image.ImageLoaderHelper;

import java.util.List;

public class StackViewGroup extends RelativeLayout {
	private ImageView firstImage;
	private ImageView secondImage;
	private ImageView thirdImage;
	private SparseArray<ImageView> imageViews = new SparseArray<ImageView>(3);

	public StackViewGroup(Context context) {
		super(context);
		initViews();
	}

	public StackViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	private void initViews() {
		firstImage = new ImageView(getContext());
		secondImage = new ImageView(getContext());
		thirdImage = new ImageView(getContext());
		firstImage.setScaleType(ImageView.ScaleType.FIT_XY);
		secondImage.setScaleType(ImageView.ScaleType.FIT_XY);
		thirdImage.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(firstImage, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		addView(secondImage, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		addView(thirdImage, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		
		thirdImage.setPadding(10, 10, 30, 30);
		secondImage.setPadding(20, 20, 20, 20);
		firstImage.setPadding(30, 30, 10, 10);
		
		imageViews.put(0, thirdImage);
		imageViews.put(1, secondImage);
		imageViews.put(2, firstImage);
	}
	
	public final void setBookCovers(List<String> paths) {
		// All three views are cleared first, so covers from an earlier call do not remain when
		// fewer paths arrive.
		firstImage.setImageBitmap(null);
		secondImage.setImageBitmap(null);
		thirdImage.setImageBitmap(null);
		
		// paths must not be null, and an empty list leaves the stack blank.
		if (paths.isEmpty()) {
			return;
		}
		// Paths after the third are ignored. Two paths fill the top and middle views and leave the
		// bottom one empty.
		int size = paths.size() > 3 ? 3 : paths.size();
		for (int i = 0; i < size; i++) {
			ImageView view = imageViews.get(i);
			String path = paths.get(i);
			Bitmap bitmap = ImageLoaderHelper.loadBitmap(getContext(), path);
			view.setImageBitmap(bitmap);
		}
	}
}
