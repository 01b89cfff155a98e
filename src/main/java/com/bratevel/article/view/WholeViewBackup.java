/*
 * Stacks a NewPageViewGroup under a MyLayout overlay and acts as the ZoomAnimator that moves a
 * page image into a full view and back. zoomIn records the image's start position and the scale
 * and end position that fit the target size, fills the overlay, fades the dim view in and runs a 3
 * second translate and scale, after which ZoomAnimationListener hands the result to the touch
 * view. zoomOut plays the reverse over 500 ms through FadeAnimationListener and
 * RestoreAnimationListener, so it relies on the fields set by the last zoomIn. The animating flag,
 * set and cleared by those listeners, makes both methods return at once while an animation is
 * running.
 */
package com.bratevel.article.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratevel.article.bean.ImageBean;
import com.bratevel.article.json.ArticleConfig;
import com.bratevel.common.util.Logger;

public class WholeViewBackup extends RelativeLayout implements ZoomAnimator {

	public NewPageViewGroup pageGroup;

	public MyLayout layout;

	// -----zoom involved-----

	boolean animating = false;

	/**
	 * A quarter of this value is subtracted from endY both in the zoom-in target and when
	 * ZoomAnimationListener places the touch view, so the two positions agree.
	 */
	float shiftY;
	/**
	 * The dim view's alpha range set by zoomIn, from 0.05 to 0.85; zoomOut fades from toAlpha back
	 * to fromAlpha.
	 */
	private float fromAlpha;
	private float toAlpha;

	// left border
	private float startX;
	// top border
	private float startY;

	// translated left
	float endX;
	// translated top
	float endY;

	/**
	 * The ratio of the target width to the image's on-page width, which ZoomAnimationListener also
	 * reads.
	 */
	float scale;

	/**
	 * The page view that is hidden while zoomed and shown again when the zoom-out ends.
	 */
	MyImageView sourceImage;

	// ====================ZOOM ANIMATION===============

	private static Animation createAlphaAnimation(float from, float to) {
		AlphaAnimation alphaAnim = new AlphaAnimation(from, to);
		// Fill-after keeps the final alpha after the animation ends, so the dim view stays at 0.85
		// while the image is zoomed.
		alphaAnim.setFillAfter(true);
		alphaAnim.setDuration(500);
		return alphaAnim;
	}

	private static Animation createTranslateAnimation(float fromx, float tox,
			float fromy, float toy) {
		// Created without a duration; the AnimationSet that holds it supplies one.
		Animation tran = new TranslateAnimation(fromx, tox, fromy, toy);
		return tran;
	}

	private static Animation createScaleAnimation(float fromScaleX,
			float toScaleX, float fromScaleY, float toScaleY) {
		// With no pivot given, it scales about the view's top-left corner, so the translation
		// alone decides where the image ends up.
		Animation tran = new ScaleAnimation(fromScaleX, toScaleX, fromScaleY,
				toScaleY);
		return tran;
	}

	private static RelativeLayout.LayoutParams createFullLayoutParams() {
		return new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
	}

	// ==================ZOOM & PAGING=================

	public WholeViewBackup(Context context, AttributeSet attrs) {
		super(context, attrs);

		pageGroup = new NewPageViewGroup(context);
		layout = new MyLayout(context);

		// These are static settings, so clearing them here also changes what every other reader of
		// ArticleConfig sees.
		ArticleConfig.bannerEnabled = false;
		ArticleConfig.titleEnabled = false;

		if (ArticleConfig.bannerEnabled && ArticleConfig.titleEnabled) {
			banner = new LinearLayout(context);
			banner.setBackgroundColor(0xffff0000);

			TextView tv = new TextView(getContext());
			ViewGroup.LayoutParams lp0 = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			tv.setLayoutParams(lp0);
			tv.setText("示例杂志");
			tv.setTextSize(24);
			tv.setTextColor(0xffffffff);

			banner.addView(tv);

			banner.setGravity(Gravity.CENTER_VERTICAL);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 50);
			addView(banner, lp);
		}

		pageGroup.setPageListener(this);
		layout.setRange(this);

		// Added after the page group, the overlay is drawn on top of it and is offered touches
		// first.
		addView(pageGroup, createFullLayoutParams());
		addView(layout, createFullLayoutParams());
	}

	// ++++++++++++++++++++=Zoom part+++++++++++++++++++++++=

	@Override
	public final void zoomOut() {
		// A running zoom in or out is never interrupted; the call is dropped.
		if (animating)
			return;

		// recreate hiding animation
		Animation fade = createAlphaAnimation(toAlpha, fromAlpha);
		// This listener shows the animated image and hides the touch view as soon as the fade
		// starts.
		fade.setAnimationListener(new FadeAnimationListener(this));
		layout.getDimView().startAnimation(fade);

		// scaling animation
		AnimationSet as = new AnimationSet(true);

		// Moves from the zoomed position back to the position recorded from the page image.
		Animation trans = createTranslateAnimation(endX, startX, endY, startY);
		as.addAnimation(trans);

		Animation scaleAnim = createScaleAnimation(scale, 1.0f, scale, 1.0f);
		as.addAnimation(scaleAnim);
		// The set's 500 ms applies to both the translation and the scale.
		as.setDuration(500);
		scaleAnim.setFillAfter(true);
		as.setAnimationListener(new RestoreAnimationListener(this));
		layout.getImageView().startAnimation(as);
	}

	@Override
	public final void zoomIn(final ImageBean info, MyImageView v,
			final int width, final int height) {
		if (animating)
			return;

		// Kept so it can be hidden during the zoom and shown again when zoomOut finishes;
		// info.bitmap must not be null, since its size is read below.
		sourceImage = v;

		// Worked example for the values set below: a 200 px wide rect at left 40 and top 100,
		// zoomed to width 800 and height 600 in a 700 px high view with a 180 by 120 bitmap, gives
		// scale 4, startY 100 + 50 = 150, endX (800 - 720) / 2 = 40 and endY (600 - 480) / 2 = 60;
		// endY drops to 0 when the scaled height is not less than the target height.
		Logger.info("MyImageView", "v.width=" + v.getWidth() + ";v.height = "
				+ v.getHeight());

		// scale ratio
		scale = 1.0f * width / info.rect.width();
		// vs surface width
		final int firstRight = width;
		// left border
		startX = info.rect.left;

		// top border, offset by half of the spare height
		startY = info.rect.top + (getHeight() - height) / 2;

		// translated left
		endX = (firstRight - scale * info.bitmap.getWidth()) / 2;
		// translated top
		endY = height - scale * info.bitmap.getHeight() > 0 ? (height - scale
				* info.bitmap.getHeight()) / 2 : 0;

		// The start is just above zero, and zoomOut reuses these two values in reverse.
		fromAlpha = 0.05f;
		toAlpha = 0.85f;

		// set up backdrop
		layout.showFrame(info);

		// show frame
		layout.getDimView().setVisibility(View.VISIBLE);
		// Both views are made visible before their animations start, so the first frame is drawn.
		layout.getImageView().setVisibility(View.VISIBLE);

		// fade the overlay
		Animation fade = createAlphaAnimation(fromAlpha, toAlpha);
		layout.getDimView().startAnimation(fade);

		// scaling animation
		AnimationSet as = new AnimationSet(true);

		Animation trans = createTranslateAnimation(startX, endX, startY, endY
				- shiftY / 4);

		Logger.info("Animation", "translate=[" + startX + "," + endX + ","
				+ startY + "," + endY + "]");
		Logger.info("Animation", "scale=" + scale);

		as.addAnimation(trans);

		// Starting at 1 makes the image begin at its on-page size and grow by the width ratio.
		Animation scaleAnim = createScaleAnimation(1, scale, 1, scale);
		as.addAnimation(scaleAnim);
		// Three seconds here, against 500 ms for zoomOut; the set's duration overrides any on its
		// children.
		as.setDuration(3000);
		// Fill-after holds the last frame until ZoomAnimationListener hides this view and hands
		// the image to the touch view.
		as.setFillAfter(true);
		as.setAnimationListener(new ZoomAnimationListener(this, info));
		layout.getImageView().startAnimation(as);
	}

	/**
	 * Created only when both ArticleConfig flags are true at construction; otherwise it stays
	 * null.
	 */
	private LinearLayout banner;
}
