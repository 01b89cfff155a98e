/*
 * Caches a grid cell's cover, title and date views between binds.
 */
package com.bratevel.readerforpad.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class WebInfoHolder {
	ImageView pic;
	TextView title;
	TextView date;
}
