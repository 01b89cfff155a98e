/*
 * An ImageView that always uses matrix scaling, so its image is placed by the image matrix instead
 * of being fitted to the view.
 */
package com.bratevel.article.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 文章阅读图片
 * 
 */
public class MyImageView extends ImageView {

	public MyImageView(Context context) {
		super(context);
		this.setScaleType(ScaleType.MATRIX);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setScaleType(ScaleType.MATRIX);
	}
}
