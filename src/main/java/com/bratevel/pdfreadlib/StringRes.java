package com.bratevel.pdfreadlib;

import com.bratevel.padfordooland.reader.R;

/**
 * String resources of the reader, by the names its code uses.
 */
public final class StringRes {
	/**
	 * A resource id; pass it to getString to get the text.
	 */
	public static final int page_loading = R.string.pdf_page_loading;
}
