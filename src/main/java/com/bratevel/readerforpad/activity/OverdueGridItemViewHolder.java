/*
 * Holds one overdue-grid cell's frame, picture, title and date views, so recycled cells skip
 * findViewById.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 杂志 Item
 * 
 */
public final class OverdueGridItemViewHolder {
	View mainView;
	ImageView pictureView;
	TextView titleView;
	TextView dateView;
}
