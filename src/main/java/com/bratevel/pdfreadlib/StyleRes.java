package com.bratevel.pdfreadlib;

/**
 * Fixed resource ids; valid only while they match the built resources.
 */
public final class StyleRes {
	public static final int listItemLayout = 2131296264;
	public static final int listHeaderLayout = 2131296265;
}
