package com.bratevel.pdfreadlib;

import com.bratevel.padfordooland.reader.R;

/**
 * Fixed resource ids, valid only while they match the built resources, and aliases of R.
 */
public final class StyleRes {
	public static final int listItemLayout = 2131296264;
	public static final int listHeaderLayout = 2131296265;
	public static final int loading_dialog_style = R.style.pdf_loading_dialog_style;
	public static final int dialogTheme = R.style.pdf_dialog_theme;
}
