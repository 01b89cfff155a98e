/*
 * Caches a menu row's title, underline and icon views, reused through the row's tag.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 菜单Item
 * 
 */
public final class MenuItemViewHolder {
	TextView titleView;
	View lineView;
	ImageView iconView;
}
