/*
 * Holds a menu row's title, divider and icon views, kept as the row's tag for reuse.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class MagMenuViewHolder {

	TextView title;
	View divider;
	ImageView icon;
}
