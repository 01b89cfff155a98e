/*
 * TextView that, after each layout, cuts its text at the end of the line lying one line height
 * above the bottom of the content area, so later lines are removed from the text itself, not just
 * hidden.
 */
package com.bratevel.articlelist.article.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyReadView extends TextView {
	public MyReadView(Context context) {
		super(context);
	}

	public MyReadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Cut the text after the last line that fully fits
		CharSequence visibleText = getText().subSequence(
				0,
				getLayout().getLineEnd(
						getLayout().getLineForVertical(
								getHeight() - getPaddingTop()
										- getPaddingBottom() - getLineHeight())));
		setText(visibleText);

	}
}
