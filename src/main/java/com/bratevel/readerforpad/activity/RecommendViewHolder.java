/*
 * Caches the title and date text views of one recommendation cell.
 */
package com.bratevel.readerforpad.activity;

import android.widget.TextView;

final class RecommendViewHolder {
	TextView titleView;
	TextView dateView;
}
