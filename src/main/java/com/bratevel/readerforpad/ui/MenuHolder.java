/*
 * Caches a menu row's title, selection line and icon views.
 */
package com.bratevel.readerforpad.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class MenuHolder {
	TextView title;

	View line;

	ImageView icon;
}
