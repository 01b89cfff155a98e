/*
 * Full-screen image pager. It reads an array of image paths and a start index from the intent,
 * shows them in a HackyViewPager with a circle page indicator, and restores the current page after
 * recreation. findImageDrawable loads a cached image chosen by name.
 */
package com.bratevel.article.activity;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.bratevel.article.view.indicatior.CirclePageIndicator;
import com.bratevel.article.view.indicatior.HackyViewPager;
import com.bratevel.article.view.indicatior.PageIndicator;
import com.bratevel.common.util.FileUtil;
import com.bratevel.padfordooland.reader.R;

public class ImagePagerActivity extends Activity {
	String[] images;
	HackyViewPager pager;
	PageIndicator pageIndicator;

	/**
	 * Uses the first entry whose path contains imageName and decodes its cache file; returns null
	 * when nothing matches or the file cannot be decoded.
	 */
	public Drawable findImageDrawable(String imageName) {
		Drawable drawable = null;
		for (int i = 0; i < images.length; i++) {
			if (images[i].contains(imageName)) {
				String path = FileUtil.getImageCachePath(images[i]);
				drawable = BitmapDrawable.createFromPath(path);
				break;
			}
		}
		return drawable;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_photo_pager);
		Bundle extras = getIntent().getExtras();
		images = extras.getStringArray("images");
		int pagerPosition = extras.getInt("image_index", 0);
		// A saved position takes priority over the intent's image_index, which defaults to 0.
		int savedState = (savedInstanceState != null) ? savedInstanceState
				.getInt(STATE_POSITION) : pagerPosition;

		pager = (HackyViewPager) findViewById(R.id.pager);
		pager.setAdapter(new ImagePagerAdapter(this, images, this));
		pager.setCurrentItem(savedState);
		pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		pageIndicator.setViewPager(pager);
	}

	private static final String STATE_POSITION = "STATE_POSITION";

	public void onSaveInstanceState(Bundle outState) {
		// Stores the visible page under the key that onCreate reads back.
		outState.putInt(STATE_POSITION, pager.getCurrentItem());
	}
}
