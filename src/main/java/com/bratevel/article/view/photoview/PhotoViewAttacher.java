package com.bratevel.article.view.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Zoom, drag and fling for an ImageView through its image matrix. The picture is first fitted
 * centred in the view (base matrix); scaleMatrix holds the user's zoom and pan on top of it, and is
 * kept inside the view's bounds after every change.
 */
public class PhotoViewAttacher implements OnGestureListener, View.OnTouchListener,
		GestureDetector.OnDoubleTapListener, ViewTreeObserver.OnGlobalLayoutListener {
	/**
	 * Zoom limits relative to the fitted picture; a double tap cycles through all three.
	 */
	private static final float MIN_SCALE = 1.0f;
	private static final float MID_SCALE = 1.75f;
	private static final float MAX_SCALE = 3.0f;
	/** The picture's edge reached by a drag: none, left, right or both (fits the width). */
	private static final int EDGE_NONE = -1;
	private static final int EDGE_LEFT = 0;
	private static final int EDGE_RIGHT = 1;
	private static final int EDGE_BOTH = 2;

	/**
	 * Weak, so the attacher does not keep the view alive.
	 */
	WeakReference<ImageView> imageViewReference;
	View.OnLongClickListener onLongClickListener;
	final Matrix scaleMatrix = new Matrix();
	private final Matrix baseMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final RectF displayRect = new RectF();
	/**
	 * Scratch buffer that getScale reuses instead of allocating on every call.
	 */
	private final float[] matrixValues = new float[9];
	private final GestureDetector gestureDetector;
	private final VersionedGestureDetector scaleDragDetector;
	private FlingRunnable flingRunnable;
	/**
	 * Starts as EDGE_BOTH, the same value a fitted picture gets.
	 */
	private int scrollEdge = EDGE_BOTH;
	private int viewWidth, viewHeight;

	public PhotoViewAttacher(ImageView imageView) {
		imageViewReference = new WeakReference<ImageView>(imageView);
		imageView.setOnTouchListener(this);
		imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		// The scale and drag detector is chosen by platform API level.
		if (Build.VERSION.SDK_INT < 5) {
			scaleDragDetector = new CupcakeGestureDetector(imageView.getContext());
		} else if (Build.VERSION.SDK_INT < 8) {
			scaleDragDetector = new FroyoGestureDetector(imageView.getContext());
		} else {
			scaleDragDetector = new ScaleAwareGestureDetector(imageView.getContext());
		}
		// Drag, fling and scale events from the detector come back to this attacher.
		scaleDragDetector.listener = this;
		gestureDetector = new GestureDetector(imageView.getContext(),
				new PhotoViewGestureListener(this));
		gestureDetector.setOnDoubleTapListener(this);
		// Fits any drawable already set; the view may still measure 0 by 0 before layout.
		update();
	}

	/**
	 * The view, or null once it has been collected.
	 */
	public final ImageView getImageView() {
		return imageViewReference == null ? null : imageViewReference.get();
	}

	/**
	 * Current zoom relative to the fitted picture.
	 */
	public final float getScale() {
		scaleMatrix.getValues(matrixValues);
		float scaleX = matrixValues[Matrix.MSCALE_X];
		float skewY = matrixValues[Matrix.MSKEW_Y];
		// Length of the matrix's first column, so the value holds even with rotation; scaleX 1.5
		// and skewY 0 give 1.5.
		return (float) Math.sqrt(scaleX * scaleX + skewY * skewY);
	}

	/**
	 * Refits the picture, e.g. after a new drawable was set.
	 */
	public final void update() {
		ImageView imageView = getImageView();
		if (imageView != null) {
			updateBaseMatrix(imageView.getDrawable());
		}
	}

	public final void cleanup() {
		ImageView imageView = getImageView();
		if (imageView != null) {
			imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			imageView.setOnTouchListener(null);
		}
		// A fling left running would keep moving the picture after the view is gone.
		cancelFling();
	}

	/**
	 * Keeps the picture inside the view, then shows base and scale matrix on the view.
	 */
	final void applyScaleMatrix() {
		ImageView imageView = getImageView();
		// Without a drawable nothing is applied, and the view keeps its last matrix.
		if (imageView != null && checkMatrixBounds(imageView)) {
			imageView.setImageMatrix(getDrawMatrix());
		}
	}

	private Matrix getDrawMatrix() {
		drawMatrix.set(baseMatrix);
		// Base fit first, then the user's zoom and pan, which work in view coordinates.
		drawMatrix.postConcat(scaleMatrix);
		return drawMatrix;
	}

	private RectF getDisplayRect(ImageView imageView) {
		Drawable d = imageView.getDrawable();
		if (d == null) {
			return null;
		}
		// The drawable's own bounds, mapped through the draw matrix, give where it lies in the
		// view.
		displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		getDrawMatrix().mapRect(displayRect);
		// The same shared rect is returned on every call, so a caller that keeps it must copy it
		// first.
		return displayRect;
	}

	/**
	 * Centres a picture smaller than the view and stops a larger one from leaving a gap at an
	 * edge; returns false when there is no picture.
	 */
	private boolean checkMatrixBounds(ImageView imageView) {
		RectF rect = getDisplayRect(imageView);
		if (rect == null) {
			return false;
		}
		int width = imageView.getWidth(), height = imageView.getHeight();
		float deltaX = 0, deltaY = 0;
		// A picture shorter than the view is centred: view 800, picture 600 at top 50 gives deltaY
		// = 100 - 50 = 50.
		if (rect.height() <= height) {
			deltaY = (height - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			deltaY = -rect.top;
		} else if (rect.bottom < height) {
			deltaY = height - rect.bottom;
		}
		if (rect.width() <= width) {
			deltaX = (width - rect.width()) / 2 - rect.left;
			// A width that fits counts as both edges, so horizontal drags go to the pager.
			scrollEdge = EDGE_BOTH;
		} else if (rect.left >= 0) {
			deltaX = -rect.left;
			scrollEdge = EDGE_LEFT;
		} else if (rect.right <= width) {
			deltaX = width - rect.right;
			scrollEdge = EDGE_RIGHT;
		} else {
			scrollEdge = EDGE_NONE;
		}
		// The correction goes into scaleMatrix, so later drags start from the corrected position.
		scaleMatrix.postTranslate(deltaX, deltaY);
		return true;
	}

	private void updateBaseMatrix(Drawable d) {
		ImageView imageView = getImageView();
		// Reset first, so a missing view or drawable leaves no stale fit.
		baseMatrix.reset();
		if (imageView != null && d != null) {
			RectF drawableRect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			RectF viewRect = new RectF(0, 0, imageView.getWidth(), imageView.getHeight());
			// CENTER fits the whole picture and keeps its aspect: 400x200 in a 200x200 view
			// becomes 200x100 with its top at 50.
			baseMatrix.setRectToRect(drawableRect, viewRect, Matrix.ScaleToFit.CENTER);
		}
		// A new fit drops any user zoom and pan.
		scaleMatrix.reset();
		applyScaleMatrix();
	}

	private void cancelFling() {
		if (flingRunnable != null) {
			// The running step also stops, because flingRunnable no longer points to it.
			flingRunnable.scroller.forceFinished();
			flingRunnable = null;
		}
	}

	@Override
	public final void onGlobalLayout() {
		ImageView imageView = getImageView();
		// This runs after every layout pass, so the picture is refitted only when the size
		// changed.
		if (imageView != null && (imageView.getWidth() != viewWidth
				|| imageView.getHeight() != viewHeight)) {
			viewWidth = imageView.getWidth();
			viewHeight = imageView.getHeight();
			update();
		}
	}

	@Override
	public final boolean onTouch(View v, MotionEvent ev) {
		ImageView imageView = getImageView();
		if (imageView == null || imageView.getDrawable() == null) {
			return false;
		}
		ViewParent parent = v.getParent();
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// The pager may take the gesture back in onDrag when the picture is at its edge.
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(true);
			}
			// A new touch stops any fling still moving the picture.
			cancelFling();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Zoomed out below the fitted size: spring back.
			if (getScale() < MIN_SCALE) {
				RectF rect = getDisplayRect(imageView);
				if (rect != null) {
					// Posted so the spring-back runs after this event, about the picture's centre.
					v.post(new ZoomRunnable(this, getScale(), MIN_SCALE, rect.centerX(),
							rect.centerY()));
				}
			}
			break;
		}
		// Both detectors see every event: the first handles taps, the second drag, fling and
		// scale.
		gestureDetector.onTouchEvent(ev);
		scaleDragDetector.onTouchEvent(ev);
		// Consuming every event while a drawable is shown keeps the view's own touch handling from
		// running.
		return true;
	}

	@Override
	public final void onDrag(float dx, float dy) {
		ImageView imageView = getImageView();
		// No panning while a pinch is under way; the scale step moves the picture.
		if (imageView == null || scaleDragDetector.isInProgress()) {
			return;
		}
		scaleMatrix.postTranslate(dx, dy);
		applyScaleMatrix();
		// At the edge the drag direction points past, the parent pager may turn the page.
		if (scrollEdge == EDGE_BOTH || (scrollEdge == EDGE_LEFT && dx >= 1f)
				|| (scrollEdge == EDGE_RIGHT && dx <= -1f)) {
			ViewParent parent = imageView.getParent();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(false);
			}
		}
	}

	@Override
	public final void onFling(float startX, float startY, float velocityX, float velocityY) {
		ImageView imageView = getImageView();
		RectF rect = imageView == null ? null : getDisplayRect(imageView);
		if (rect == null) {
			return;
		}
		// Only one fling runs at a time.
		cancelFling();
		flingRunnable = new FlingRunnable(imageView, rect, (int) velocityX, (int) velocityY);
		imageView.post(flingRunnable);
	}

	@Override
	public final void onScale(float scaleFactor, float focusX, float focusY) {
		// Shrinking is allowed at any scale, growing only below MAX_SCALE, so one step can
		// overshoot it: 2.9 times 1.1 gives 3.19.
		if (getScale() < MAX_SCALE || scaleFactor < 1f) {
			scaleMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
			applyScaleMatrix();
		}
	}

	/**
	 * Steps through fitted, middle and largest zoom around the tapped point.
	 */
	@Override
	public final boolean onDoubleTap(MotionEvent e) {
		ImageView imageView = getImageView();
		if (imageView == null) {
			return false;
		}
		float scale = getScale();
		float target;
		// 1.0 goes to 1.75, 1.75 goes to 3.0, and 3.0 or more goes back to 1.0.
		if (scale < MID_SCALE) {
			target = MID_SCALE;
		} else if (scale < MAX_SCALE) {
			target = MAX_SCALE;
		} else {
			target = MIN_SCALE;
		}
		imageView.post(new ZoomRunnable(this, scale, target, e.getX(), e.getY()));
		return true;
	}

	@Override
	public final boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}

	/**
	 * Moves the picture along a fling, one step per frame, within the picture's bounds.
	 */
	private final class FlingRunnable implements Runnable {
		final ScrollerCompat scroller;
		private int currentX, currentY;

		FlingRunnable(ImageView imageView, RectF rect, int velocityX, int velocityY) {
			scroller = Build.VERSION.SDK_INT < 9
					? new ScrollerCompatBase(imageView.getContext())
					: new ScrollerCompatGingerbread(imageView.getContext());
			int width = imageView.getWidth(), height = imageView.getHeight();
			// Scroll offsets are the negated picture position: left at -120 means currentX 120.
			currentX = Math.round(-rect.left);
			currentY = Math.round(-rect.top);
			// The scroll range is how far the picture overhangs the view, 0 when it fits; width
			// 1000 in a 600 view gives 0 to 400.
			int maxX = Math.max(0, Math.round(rect.width() - width));
			int maxY = Math.max(0, Math.round(rect.height() - height));
			scroller.fling(currentX, currentY, velocityX, velocityY, 0, maxX, 0, maxY);
		}

		@Override
		public void run() {
			ImageView imageView = getImageView();
			// Stops when the view is gone, when a newer fling or a cancel replaced this one, or
			// when the scroller has finished.
			if (imageView != null && flingRunnable == this && scroller.computeScrollOffset()) {
				int newX = scroller.getCurrX();
				int newY = scroller.getCurrY();
				// Moves by the change in offset; a larger offset shifts the picture further left
				// or up.
				scaleMatrix.postTranslate(currentX - newX, currentY - newY);
				// applyScaleMatrix clamps to the view, so any overshoot is trimmed on each frame.
				applyScaleMatrix();
				currentX = newX;
				currentY = newY;
				AnimationCompat.postOnAnimation(imageView, this);
			}
		}
	}
}
