package com.bratevel.pdfreadlib;

import com.bratevel.padfordooland.reader.R;

/**
 * Layout resources of the reader, by the names its code uses.
 */
public final class LayoutRes {
	/**
	 * Resource ids for inflating layouts, not views themselves.
	 */
	public static final int activityMupdf = R.layout.pdf_activity_mupdf;
	public static final int activityMain = R.layout.pdf_activity_main;
	public static final int markItem = R.layout.pdf_mark_item;
	public static final int inputDialog = R.layout.pdf_input_dialog;
	public static final int loading_dialog = R.layout.pdf_loading_dialog;
}
