package com.bratevel.readerforpad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that tells its listener when the soft keyboard opens (the layout gets shorter)
 * and when it closes again (the layout grows back).
 */
public class InputRelativeLayout extends RelativeLayout {
	private VisibilityListener listener;

	public InputRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(VisibilityListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// the first layout (oldh 0) and width-only changes are no keyboard
		if (listener == null || oldh == 0 || w != oldw) {
			return;
		}
		// Needs a window that resizes for the keyboard; a panned window never changes height here.
		if (h < oldh) {
			listener.onShow();
		} else if (h > oldh) {
			listener.onHide();
		}
	}
}
