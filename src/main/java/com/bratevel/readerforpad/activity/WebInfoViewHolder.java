/*
 * Holds a related-book cell's title, date and picture views, kept as the cell's tag for reuse.
 */
package com.bratevel.readerforpad.activity;

import android.widget.ImageView;
import android.widget.TextView;

public final class WebInfoViewHolder {

	TextView title;
	TextView date;
	ImageView picture;
}
