/*
 * Lets a single picture be pinched, moved and rotated through the image matrix, then eased back to
 * where setPageImage placed it. setPageImage fixes the home scale and offset, the bitmap and the
 * picture's on-screen bounds. onTouchEvent builds each pinch frame from savedMatrix, taken when
 * the pinch starts, so every move frame is computed from the gesture's starting state rather than
 * from the previous frame. On the last finger up it stores the current matrix values and per-step
 * deltas in fields and posts a MatrixAnimationRunnable built with this view. Events the
 * TapGestureListener's detector consumes skip the matrix handling entirely.
 */
package com.bratevel.article.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.bratevel.article.bean.ImageBean;
import com.bratevel.common.util.Logger;

/**
 * 文章zoominAction的imageview
 */
public class MyOnTouchView extends ImageView {
	/**
	 * Matrix the view currently shows; replaced in setPageImage and reloaded from getImageMatrix
	 * on each first finger down.
	 */
	Matrix matrix = new Matrix();
	/**
	 * Matrix at the start of the pinch; each move frame restarts from it.
	 */
	private Matrix savedMatrix = new Matrix();
	/**
	 * Touch mode: 0 idle, 1 after the first finger goes down, 2 while a pinch with fingers more
	 * than 10 px apart is active; only mode 2 changes the matrix on move.
	 */
	private int mode = 0;
	private PointF downPoint = new PointF();
	private PointF midPoint = new PointF();
	/**
	 * Finger spacing when the pinch began, the divisor for the zoom ratio; it is read only after
	 * being set above 10.
	 */
	private float startSpacing = 1f;
	private ZoomAnimator listener;
	
	/**
	 * Home scale and offsets from setPageImage, the targets the release animation returns to.
	 */
	private float scale, transX, transY;
	public GestureDetector gestureDetector;
	/**
	 * Picture rectangle in view coordinates, tested by containsTouch.
	 */
	RectF imageBounds = new RectF();

	public MyOnTouchView(Context context) {
		super(context);
		this.setScaleType(ScaleType.MATRIX);
		gestureDetector = new GestureDetector(getContext(), new TapGestureListener(this));
	}

	public MyOnTouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setScaleType(ScaleType.MATRIX);
		gestureDetector = new GestureDetector(getContext(), new TapGestureListener(this));
	}

	/**
	 * 返回向量(x, y)的长度
	 */
	private static float distance(float x, float y) {
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * 求两个触点间的距离
	 */
	private static float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	// whether the touch point lies inside the displayed image
	boolean containsTouch(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		return imageBounds.contains(x, y);
	}

	public final void notifyReset() {
		// Without a listener nothing happens.
		if (this.listener != null)
			this.listener.zoomOut();
	}

	/**
	 * 设置imageview source
	 */
	public final void setPageImage(ImageBean src, float transX, float transY, float scale) {
		this.transX = transX;
		this.scale = scale;
		this.transY = transY;
		// Scale is applied before translation, so the offsets stay in screen pixels and are not
		// multiplied; for scale 2 and offset (10, 20), bitmap point (5, 5) lands at (20, 30).
		matrix = new Matrix();
		matrix.postScale(scale, scale);
		matrix.postTranslate(transX, transY);
		this.setImageMatrix(matrix);
		this.setImageBitmap(src.bitmap);
		// Bounds are the source rect size times scale, placed at the offset: a 300×200 rect at
		// scale 2 and offset (10, 20) gives (10, 20, 610, 420).
		float y = src.rect.height();
		y *= scale;
		float x;
		x = src.rect.width();
		x *= scale;
		imageBounds.set((float) transX, (float) transY, (float) transX + x, (float) transY + y);
		Logger.info("Animation", "TouchView RectF = " + imageBounds.toString() + " scale =" + scale + "x&&y=" + transX + "," + transY);
	}

	public final void setListener(ZoomAnimator l) {
		this.listener = l;
	}

	int animating = 0;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Events the detector consumes skip the switch but still return true below.
		if (gestureDetector.onTouchEvent(event)) {
			// do nothing
		} else
			switch (event.getAction() & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_DOWN:
				// Starts from the matrix on screen, so a new gesture continues from wherever the
				// picture now is.
				matrix.set(this.getImageMatrix());
				savedMatrix.set(matrix);
				downPoint.set(event.getX(), event.getY());
				this.setImageMatrix(matrix);
				mode = 1;
				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				// Spacing of pointers 0 and 1; a second finger within 10 px does not start a
				// pinch, and mode keeps its value.
				startSpacing = spacing(event);
				if (startSpacing > 10f) {
					savedMatrix.set(matrix);
					midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
					this.setImageMatrix(matrix);
					mode = 2;
				}
				break;

			case MotionEvent.ACTION_POINTER_UP:
				// Lifting one of several fingers ends the pinch; later moves of the remaining
				// finger leave the matrix alone.
				mode = 0;
				break;

			case MotionEvent.ACTION_UP:
				mode = 0;
				this.setImageMatrix(matrix);
				animating = 1;
				// The release animation goes from the current matrix back to the home values in
				// six steps, each a sixth of the gap; for home scale 1 and current scale 2.2 the
				// scale step is -0.2.
				float cs = scale;
				float tx = transX;
				float ty = transY;
				// Index 0 is MSCALE_X, 2 is MTRANS_X, 5 is MTRANS_Y and 1 is MSKEW_X, which
				// rotation sets and whose target is 0.
				matrix.getValues(matrixValues);
				curScale = matrixValues[0];
				scaleStep = (cs - curScale) / 6;
				curX = matrixValues[2];
				stepX = (tx - curX) / 6;
				curY = matrixValues[5];
				stepY = (ty - curY) / 6;
				curSkew = matrixValues[1];
				skewStep = (0 - curSkew) / 6;
				post(new MatrixAnimationRunnable(this));
				break;

			case MotionEvent.ACTION_MOVE:
				if (mode == 2) {
					if (event.getPointerCount() > 1) {
						float newDist = spacing(event);
						if (newDist > 10f) {
							PointF currentPoint = new PointF();
							currentPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
							// Rebuilds from the pinch-start matrix: shift by how far the midpoint
							// moved, then scale about the new midpoint by current over starting
							// spacing, e.g. 200 px to 300 px gives 1.5.
							matrix.set(savedMatrix);
							float bx = currentPoint.x - midPoint.x;
							float by = currentPoint.y - midPoint.y;
							matrix.postTranslate(bx, by);
							matrix.postScale(newDist / startSpacing, newDist / startSpacing, currentPoint.x, currentPoint.y);

							// The first-down point, shifted with the midpoint, and finger 0 are
							// both made relative to the current midpoint; the angle between them
							// comes from their dot product.
							float ax = downPoint.x + bx;
							float ay = downPoint.y + by;
							float cx = event.getX(0);
							float cy = event.getY(0);

							ax = ax - currentPoint.x;
							ay = ay - currentPoint.y;
							cx = cx - currentPoint.x;
							cy = cy - currentPoint.y;

							float cosb = (ax * cx + ay * cy) / (distance(ax, ay) * distance(cx, cy));
							// A nonpositive cross product turns the angle into 360 minus it, so 30
							// degrees that way rotates by 330; below 0.01 degrees no rotation is
							// applied.
							boolean isClockWise = ax * cy - cx * ay <= 0;
							float b = (float) (isClockWise ? (360.0 - Math.acos(cosb) * 180 / Math.PI) : (Math.acos(cosb) * 180 / Math.PI));
							if (b > 0.01f)
								matrix.postRotate(b, currentPoint.x, currentPoint.y);
						}
					}
				}
				// The matrix is pushed on every move, also when mode is not 2.
				this.setImageMatrix(matrix);
				break;

			default:
				break;
			}

		return true;
	}

	/**
	 * Animation state written on finger up and read through this view by MatrixAnimationRunnable.
	 */
	float curScale = 0, scaleStep = 0, curX = 0, stepX = 0, curY = 0, stepY = 0, curSkew = 0, skewStep = 0;

	/**
	 * Scratch array for Matrix.getValues, which fills 9 values.
	 */
	float matrixValues[] = new float[9];


}
