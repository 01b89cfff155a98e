/*
 * Caches a purchased cell's cover, name and date views for reuse through the view tag.
 */
package com.bratevel.readerforpad.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class PurchaseItemHolder {
	ImageView cover;
	TextView name;
	TextView date;
}
