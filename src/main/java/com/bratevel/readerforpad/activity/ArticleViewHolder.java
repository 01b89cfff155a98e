/*
 * Caches one article row's title, description and image views, so a recycled row skips
 * findViewById.
 */
package com.bratevel.readerforpad.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 文章Item
 * 
 */
public final class ArticleViewHolder {
	TextView titleView;
	ImageView imageView;
	TextView contentView;
}
