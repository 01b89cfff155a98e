/*
 * Holds one grid cell's child views, found once when the cell is inflated and reused when the cell
 * is recycled.
 */
package com.bratevel.readerforpad.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.bratevel.readerforpad.view.TextProgressView;

public final class LocalViewHolder {
	TextView progressText;
	ImageView checkIcon;
	ImageView downIcon;
	ImageView picIcon;
	TextView titleView;
	TextProgressView progressView;
}
