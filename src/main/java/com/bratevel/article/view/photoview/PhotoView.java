/*
 * An ImageView that hands its image matrix to a PhotoViewAttacher, which does the zooming and
 * panning. Each new drawable makes the attacher refit the picture, and leaving the window removes
 * the attacher's listeners and stops any fling.
 */
package com.bratevel.article.view.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可缩放的图片：双击放大，捏合缩放，拖动与惯性滑动由 PhotoViewAttacher 处理
 */
public class PhotoView extends ImageView {
	private final PhotoViewAttacher attacher;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The attacher positions the picture through setImageMatrix, which only takes effect with
		// the MATRIX scale type.
		super.setScaleType(ScaleType.MATRIX);
		attacher = new PhotoViewAttacher(this);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// The super constructor may set a drawable before the attacher exists.
		if (attacher != null) {
			attacher.update();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		attacher.cleanup();
		super.onDetachedFromWindow();
	}
}
