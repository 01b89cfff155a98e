/*
 * Steps the MyOnTouchView image matrix toward a target by reposting itself: each run increments
 * the counter and sets scale, translation and skew to the start value plus the counter times the
 * step. It stops after the sixth run, so reaching a target needs each step set to one sixth of the
 * total change and animating reset to 0 before the first post.
 */
package com.bratevel.article.view;

import android.graphics.Matrix;

final class MatrixAnimationRunnable implements Runnable {

	final MyOnTouchView view;

	MatrixAnimationRunnable(MyOnTouchView v) {
		this.view = v;
	}

	@Override
	public final void run() {
		view.animating++;
		final float newScale = view.curScale + view.scaleStep * view.animating;
		view.matrixValues[Matrix.MSCALE_X] = newScale;
		view.matrixValues[Matrix.MSCALE_Y] = newScale;
		final float newX = view.curX + view.stepX * view.animating;
		final float newY = view.curY + view.stepY * view.animating;
		view.matrixValues[Matrix.MTRANS_X] = newX;
		view.matrixValues[Matrix.MTRANS_Y] = newY;
		final float skew = view.curSkew + view.skewStep * view.animating;
		view.matrixValues[Matrix.MSKEW_X] = skew;
		// The Y skew uses the X value with the opposite sign.
		view.matrixValues[Matrix.MSKEW_Y] = -skew;
		view.matrix.setValues(view.matrixValues);
		view.setImageMatrix(view.matrix);
		view.invalidate();
		if (view.animating < 6) {
			view.post(this);
		}
	}
}
