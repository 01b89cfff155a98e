/*
 * Holds the three row views found once at inflation, so MarkAdapter can reuse them through the
 * view tag.
 */
package com.bratevel.pdfreadlib.activity;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {
	TextView pageText;
	ImageView image;
	TextView noteText;
}
