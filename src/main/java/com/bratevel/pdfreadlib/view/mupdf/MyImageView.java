/*
 * An ImageView that records two rectangles whenever a bitmap is set: the whole view, and the band
 * the bitmap covers when it is scaled to the view's width and centred vertically. computeScroll
 * turns an ongoing Scroller animation into frame-by-frame changes of the view's layout height.
 * Clicks are registered on itself but ignored.
 */
package com.bratevel.pdfreadlib.view.mupdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

public class MyImageView extends ImageView implements View.OnClickListener {
	private int index = 0;
	private Scroller scroller;
	private Bitmap image = null;
	private RectF viewRect = new RectF();
	private RectF contentRect = new RectF();
	
	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		this.setOnClickListener(this);
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		// On each frame while the scroller runs, its current Y becomes the layout height; the cast
		// requires the parent to be a RelativeLayout.
		if (scroller.computeScrollOffset()) {
			int height = scroller.getCurrY();
			RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) getLayoutParams();
			layoutParams.height=height;
			setLayoutParams(layoutParams);
			postInvalidate();
		}
	}

	@Override
	public void onClick(View arg0) {  
		
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		image = bm;
		if(image == null){
			contentRect.setEmpty();
			viewRect.setEmpty();
		}else{
			viewRect.set(0, 0, getWidth(), getHeight());
			// Example: a 1080x1920 view and a 540x600 bitmap give s = 2, a scaled height of 1200,
			// hh = 360 and a contentRect of 0,360,1080,1560; an image taller than the view makes
			// hh negative.
			float s = 1.0f * getWidth() / image.getWidth();
			float hh = (getHeight() - s * image.getHeight()) / 2;
			contentRect.set(0, hh, getWidth(), getHeight() - hh);
		}
	}
}
