package com.bratevel.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.bratevel.padfordooland.reader.R;

/**
 * Plays an animated GIF decoded into an android.graphics.Movie. The constructor reads the gif and
 * paused attributes and decodes the resource. onMeasure fits the movie inside the measure spec,
 * keeping its aspect ratio, and onLayout centres it using offsets. onDraw picks a frame from
 * elapsed uptime and, while unpaused and visible, schedules another draw, so the animation runs as
 * a redraw loop. The visibility callbacks update the visible flag, which stops or restarts that
 * loop.
 */
public class GifMovieView extends View {
	private Movie movie;
	private long startTime;

	private float offsetX;
	private float offsetY;
	private float scale;

	private int resId;
	private int frameTime = 0;
	private int movieWidth;
	private int movieHeight;
	private volatile boolean paused = false;
	private boolean visible = true;

	public GifMovieView(Context context) {
		this(context, null);
	}

	public GifMovieView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GifMovieView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 关闭硬件加速，使用软件层绘制
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		// 解析属性
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GifMoviewView, defStyle, R.style.Widget_GifMoviewView);
		// -1 means the attribute is absent; then no movie is decoded, and measuring falls back to
		// the suggested minimum size.
		resId = array.getResourceId(R.styleable.GifMoviewView_gif, -1);
		paused = array.getBoolean(R.styleable.GifMoviewView_paused, false);
		array.recycle();
		// 获取图片
		if (resId != -1) {
			movie = Movie.decodeStream(getResources().openRawResource(resId));
		}
	}

	private void drawMovie(Canvas canvas) {
		// frameTime keeps the last computed position, so a paused view redraws the same frame.
		movie.setTime(frameTime);
		canvas.save(Canvas.MATRIX_SAVE_FLAG);
		canvas.scale(scale, scale);
		// Offsets are divided by scale because the canvas is already scaled; for example, an
		// offset of 20 at scale 0.5 is drawn at 40 and lands at 20 px.
		movie.draw(canvas, offsetX / scale, offsetY / scale);
		canvas.restore();
	}

	@SuppressLint("NewApi")
	private void invalidateIfVisible() {
		if (visible) {
			if (android.os.Build.VERSION.SDK_INT >= 16) {
				// On API 16 and above, the next draw is scheduled for the next animation frame.
				this.postInvalidateOnAnimation();
			} else {
				this.invalidate();
			}
		}
	}
	
	public final void showLoadingIndicator() {
		resId = R.drawable.page_loading;
		// requestLayout makes onMeasure recompute the scale and size for the new movie.
		movie = Movie.decodeStream(getResources().openRawResource(resId));
		requestLayout();
	}

	/**
	 * Starts the animation again from where it stands.
	 */
	public final void play() {
		paused = false;
		// The invalidate triggers onDraw, which starts the self-scheduling redraw loop again.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie != null) {
			if (!paused) {
				long curTime = SystemClock.uptimeMillis();
				// 更新开始时间
				if (startTime == 0) {
					startTime = curTime;
				}
				int duration = movie.duration();
				// A zero duration is replaced with 1000 so the modulo below cannot divide by zero;
				// for example, 2500 ms elapsed with a 1000 ms duration gives frame 500.
				if (duration == 0) {
					duration = 1000;
				}
				frameTime = (int) ((curTime - startTime) % duration);
				drawMovie(canvas);
				// Each frame schedules the next one, but only while the view is visible.
				invalidateIfVisible();
			} else {
				drawMovie(canvas);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Centres the movie; for example, a view 300 wide holding a movie 200 wide gives offsetX
		// 50.
		offsetX = (this.getWidth() - movieWidth) / 2f;
		offsetY = (this.getHeight() - movieHeight) / 2f;
		visible = this.getVisibility() == View.VISIBLE;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie != null) {
			int movieW = movie.width();
			int movieH = movie.height();
			// 测量宽度
			float desiredWidth = movieW;
			float scaleW = 1;
			if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
				int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);
				if (desiredWidth > maximumWidth) {
					// A ratio above 1 means shrinking; for example, a movie 400 wide with a 200
					// maximum gives 2.
					scaleW = desiredWidth / maximumWidth;
				}
			}
			// 测量高度
			float desiredHeight = movieH;
			float scaleH = 1;
			if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
				int maximumHeight = MeasureSpec.getSize(heightMeasureSpec);
				if (desiredHeight > maximumHeight) {
					scaleH = desiredHeight / maximumHeight;
				}
			}
			// The larger shrink ratio wins, so the movie fits both limits; with ratios of 2 and 1,
			// the scale is 0.5. Since both ratios are at least 1, the movie is never enlarged.
			scale = 1f / Math.max(scaleW, scaleH);
			movieWidth = (int) (movieW * scale);
			movieHeight = (int) (movieH * scale);
			this.setMeasuredDimension(movieWidth, movieHeight);
		} else {
			this.setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onScreenStateChanged(int screenState) {
		super.onScreenStateChanged(screenState);
		// Turning the screen off stops the redraw loop until it turns back on.
		visible = screenState == SCREEN_STATE_ON;
		invalidateIfVisible();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		visible = visibility == VISIBLE;
		invalidateIfVisible();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		visible = visibility == VISIBLE;
		invalidateIfVisible();
	}

}
