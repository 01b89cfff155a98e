/*
 * Caches the cover, title, subtitle and stack views of one book item so they are looked up once.
 */
package com.bratevel.readerforpad.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.bratevel.readerforpad.view.StackViewGroup;

public final class BookItemHolder {
	ImageView cover;
	TextView title;
	TextView subtitle;
	StackViewGroup stackView;
}
