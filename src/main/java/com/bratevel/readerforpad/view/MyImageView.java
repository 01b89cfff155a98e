/*
 * Image view whose XML constructor sets FIT_XY, stretching the drawable to fill its bounds
 * whatever the aspect ratio. Drawing is left to ImageView.
 */
package com.bratevel.readerforpad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyImageView extends ImageView {

	/**
	 * 构造函数
	 * @param context 上下文对象 
	 * @param attrs 属性集
	 */
    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
    }
}
