/*
 * Caches a grid cell's views for reuse by WebGridAdapter.
 */
package com.bratevel.readerforpad.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class WebViewHolder {
	ImageView cover;
	TextView title;
	TextView date;
	TextView price;
}
