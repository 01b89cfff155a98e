/*
 * Caches the icon, title and underline views of one menu row.
 */
package com.bratevel.readerforpad.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class MenuItemHolder {
	ImageView iconView;
	TextView titleView;
	View lineView;
}
