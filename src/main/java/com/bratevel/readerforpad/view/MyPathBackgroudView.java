/*
 * Relative layout that, while showPath is on, paints a filled rectangle behind its children plus a
 * small triangle pointing down, centred in the strip of height heightDifference left below the
 * rectangle. Both shapes share one colour. The geometry is built on the first draw while the
 * cached size is zero, and is reused after that.
 */
package com.bratevel.readerforpad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.bratevel.padfordooland.reader.R;

/**
 * @desc 带有三角形选中标志的view
 */
public class MyPathBackgroudView extends RelativeLayout {
	
	private RectF rect = new RectF();
	private Path path = new Path();
	private Paint paint = new Paint();
	private boolean showPath = false;
	private float viewWidth;
	private float viewHeight;
	private float arrowWidth;
	private float heightDifference;

	public MyPathBackgroudView(Context context, AttributeSet attrs) {
		super(context, attrs);
		heightDifference = getResources().getDimension(R.dimen.common_table_top_height_difference);
		arrowWidth = getResources().getDimension(R.dimen.common_table_top_height_pathline);
		paint.setColor(getResources().getColor(R.color.red_press_color));
	}
	
	public final void setShowPath(boolean isShow) {
		showPath = isShow;
		invalidate();
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (showPath) {
			// The size is cached from the first draw with showPath on. Later size changes keep the
			// old rectangle and path.
			if (viewWidth == 0 || viewHeight == 0) {
				viewWidth = getWidth();
				viewHeight = getHeight();
				rect.set(0, 0, viewWidth, viewHeight - heightDifference);
				float centerWidth = viewWidth / 2;
				path.reset();
				path.moveTo(centerWidth, viewHeight);
				
				// The second moveTo replaces the first one. The triangle runs from the right base
				// corner to the left one and then to the apex at the bottom centre. For example,
				// width 200 and arrowWidth 10 give (110, h-d), (90, h-d) and (100, h).
				path.moveTo(centerWidth + arrowWidth, viewHeight - heightDifference);
				path.lineTo(centerWidth - arrowWidth, viewHeight - heightDifference);
				path.lineTo(centerWidth, viewHeight);
				path.close();
			}
			canvas.drawRect(rect, paint);
			canvas.drawPath(path, paint);
		}
		// Children draw after the marker, so they sit on top of it.
		super.dispatchDraw(canvas);
	}

}
