/*
 * Caches the child views of one grid cell, filled once by WebInfoGridAdapter when that cell is
 * inflated.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 杂志Item
 * 
 */
public final class GridItemViewHolder {
	View mainView;
	ImageView pictureView;
	TextView titleView;
	TextView dateView;
}
