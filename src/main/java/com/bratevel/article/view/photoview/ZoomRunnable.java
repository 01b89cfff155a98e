/*
 * Animates a zoom toward a target scale around a fixed focal point, one step per run, reposting
 * itself until the target is reached or passed and then snapping onto it.
 */
package com.bratevel.article.view.photoview;

import android.widget.ImageView;

final class ZoomRunnable implements Runnable {
	private final float focalX;
	private final float focalY;
	private final float scale;
	private final float targetScale;

	public ZoomRunnable(PhotoViewAttacher photoViewAttacher, float currentScale,
			float targetScale, float focalX, float focalY) {
		this.attacher = photoViewAttacher;
		this.targetScale = targetScale;
		this.focalX = focalX;
		this.focalY = focalY;
		// Zooming in multiplies by 1.07 per step: going from 1.0 to 2.0 takes 11 steps and reaches
		// about 2.105, followed by one correction of 2.0/2.105.
		if (currentScale < targetScale) {
			this.scale = 1.07f;
			return;
		}
		this.scale = 0.93f;
	}

	final PhotoViewAttacher attacher;

	@Override
	public final void run() {
		ImageView view = this.attacher.getImageView();
		// With no image view, the animation stops without reposting.
		if (view != null) {
			this.attacher.scaleMatrix.postScale(this.scale, this.scale, this.focalX,
					this.focalY);
			this.attacher.applyScaleMatrix();
			float currentScale = this.attacher.getScale();
			if ((this.scale > 1.0f && currentScale < this.targetScale)
					|| (this.scale < 1.0f && this.targetScale < currentScale)) {
				AnimationCompat.postOnAnimation(view, this);
				return;
			}
			// Snap exactly onto the target scale
			float scale = this.targetScale / currentScale;
			this.attacher.scaleMatrix.postScale(scale, scale, this.focalX, this.focalY);
			this.attacher.applyScaleMatrix();
		}
	}
}
