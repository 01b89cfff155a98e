/*
 * Groups the three image views, two text views and one progress view of a single item cell.
 */
package com.bratevel.readerforpad.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.bratevel.readerforpad.view.TextProgressView;

public final class ItemHolder {

	ImageView coverImage;

	ImageView menuImage;

	ImageView selectImage;

	TextView titleText;

	TextProgressView progressView;

	TextView statusText;
}
