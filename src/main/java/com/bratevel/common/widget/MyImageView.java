package com.bratevel.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows an image in MATRIX scale mode and, on the first draw, fits the bitmap field inside the
 * view. It scales by the smaller ratio and centres along the other axis. matrixApplied ensures the
 * matrix is set only once.
 */
public class MyImageView extends ImageView {
	public boolean matrixApplied = false;// 是否已经执行过setImageMatrix方法了
	public Matrix matrix = new Matrix();
	public Bitmap bitmap;

	public MyImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!matrixApplied) {
			if (bitmap != null) {
				float scaleW = 1.0f * getWidth() / bitmap.getWidth();
				float scaleH = 1.0f * getHeight() / bitmap.getHeight();
				// Example: a 400x300 view with a 200x200 bitmap gives scaleW 2 and scaleH 1.5. The
				// scale is 1.5, the image is 300 wide, and marginLeft is 50.
				if (scaleW > scaleH) {
					float marginLeft = (getWidth() - scaleH * bitmap.getWidth()) / 2;
					matrix.postScale(scaleH, scaleH);
					matrix.postTranslate(marginLeft, 0);
				} else {
					float marginTop = (getHeight() - scaleW * bitmap.getHeight()) / 2;
					matrix.postScale(scaleW, scaleW);
					matrix.postTranslate(0, marginTop);
				}
			}
			setImageMatrix(matrix);
			matrixApplied = true;
		}
		super.onDraw(canvas);
	}
}
