package com.bratevel.pdfreadlib;

import com.bratevel.padfordooland.reader.R;

/**
 * Fixed resource ids, valid only while they match the built resources, and aliases of R.
 */
public final class DrawableRes {

	public static final int menuSearch = 2131427364;
	public static final int menuShare = 2131427365;
	public static final int menuBookmark = 2131427366;
	public static final int menuSettings = 2131427368;
	public static final int iconBookmarkOn = R.drawable.pdf_icon_bookmark_on;
	public static final int iconBookmarkOff = R.drawable.pdf_icon_bookmark_off;
	public static final int iconVertical = R.drawable.pdf_icon_vertical;
	public static final int iconHorizontal = R.drawable.pdf_icon_horizontal;
	public static final int dividerBackground = R.color.pdf_divider;
}
