/*
 * Caches the three child views of a search row so BookSearchAdapter looks them up only when a row
 * is first inflated.
 */
package com.bratevel.readerforpad.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class BookSearchViewHolder {
	ImageView cover;
	TextView edition;
	TextView name;

	BookSearchViewHolder() {
		super();
	}
}
