package com.bratevel.pdfreadlib;

import com.bratevel.padfordooland.reader.R;

/**
 * Colour resources of the reader, by the names its code uses.
 */
public final class ColorRes {
	/**
	 * These are resource ids, not colour values; resolve them before drawing.
	 */
	public static final int hint_text = R.color.pdf_hint_text;
	public static final int page_background = R.color.pdf_page_background;
}
