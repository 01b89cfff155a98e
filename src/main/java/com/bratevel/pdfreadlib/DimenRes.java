package com.bratevel.pdfreadlib;

import com.bratevel.padfordooland.reader.R;

/**
 * Dimension resources of the reader, by the names its code uses.
 */
public final class DimenRes {
	/**
	 * Resource ids, not sizes; resolve them through Resources to get pixels for the current
	 * density.
	 */
	public static final int previewHeight = R.dimen.pdf_preview_height;
	public static final int horizontalHeight = R.dimen.pdf_horizontal_height;
	public static final int slideHeight = R.dimen.pdf_slide_height;
	public static final int dividerHeight = R.dimen.pdf_divider_height;
	public static final int hint_text_size = R.dimen.pdf_hint_text_size;
}
