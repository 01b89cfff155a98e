/*
 * Stacks three full-size layers over the article: a black dimming view, an image view and a touch
 * view, all starting hidden. They are added in that order, so the touch view is on top and
 * receives touches first. showFrame puts an ImageBean's bitmap on the image layer, and setRange
 * connects the touch view to a ZoomAnimator. The getters give callers the three layers to show,
 * hide or animate.
 */
package com.bratevel.article.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratevel.article.bean.ImageBean;
import com.bratevel.common.util.Logger;

/**
 * 包含文章全屏大图和手势监听的容器
 * 
 */
public class MyLayout extends RelativeLayout {

	private ImageView imageView;
	private MyOnTouchView touchView;
	private View overlay;

	public MyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public MyLayout(Context context) {
		super(context);
		initViews(context);
	}

	/** 初始化视图 */
	private void initViews(Context context) {
		// 黑色背景
		overlay = new View(context);
		overlay.setBackgroundColor(Color.BLACK);
		overlay.setVisibility(View.GONE);
		// Setting even a null listener makes the view clickable, so when visible the black layer
		// takes taps instead of letting them reach the views below.
		overlay.setOnClickListener(null);
		// 动画图
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setVisibility(View.GONE);
		// 事件监听，绘制选区
		touchView = new MyOnTouchView(context);
		touchView.setVisibility(View.GONE);
		// 按顺序添加到视图
		addView(overlay, newMatchParams());
		addView(imageView, newMatchParams());
		addView(touchView, newMatchParams());
	}

	/**
	 * 全部填充父视图的布局参数
	 */
	private static RelativeLayout.LayoutParams newMatchParams() {
		// −1 is MATCH_PARENT for both width and height.
		return new RelativeLayout.LayoutParams(-1, -1);
	}

	/** 返回视图上的事件监听view */
	public final MyOnTouchView getTouchView() {
		return touchView;
	}

	/** 将图片绘制到视图层上 */
	public final void showFrame(ImageBean bean) {
		// Uses the bean's bitmap field; the logged size is the view's current size, which is 0
		// until it has been laid out.
		imageView.setImageBitmap(bean.bitmap);
		Logger.info("Animation", "aniView = " + imageView.getWidth() + ";"
				+ imageView.getHeight());
	}

	/** 设置动画控制器的手势监听 */
	public final void setRange(ZoomAnimator animator) {
		touchView.setListener(animator);
	}

	/** 获取绘制了图片的视图 */
	public final ImageView getImageView() {
		return imageView;
	}

	/** 获取背景压暗视图 */
	public final View getDimView() {
		return overlay;
	}

}
