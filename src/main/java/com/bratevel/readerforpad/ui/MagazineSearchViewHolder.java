/*
 * Caches the three child views of a search row so MagazineSearchAdapter looks them up only when a
 * row is first inflated.
 */
package com.bratevel.readerforpad.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class MagazineSearchViewHolder {

	ImageView cover;
	TextView edition;
	TextView name;

	MagazineSearchViewHolder() {
		super();
	}
}
