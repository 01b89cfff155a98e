package com.bratevel.pdfreadlib;

/**
 * Fixed resource ids; valid only while they match the built resources.
 */
public final class DrawableRes {

	public static final int menuSearch = 2131427364;
	public static final int menuShare = 2131427365;
	public static final int menuBookmark = 2131427366;
	public static final int menuSettings = 2131427368;
}
