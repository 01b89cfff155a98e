package com.bratevel.pdfreadlib;

import com.bratevel.padfordooland.reader.R;

/**
 * Styleable resources of the reader, by the names its code uses.
 */
public final class StyleableRes {
	/**
	 * SlideView is the attribute array for obtainStyledAttributes, and the other fields are
	 * indexes into the TypedArray it returns.
	 */
	public static final int[] SlideView = R.styleable.pdf_SlideView;
	public static final int SlideView_count = R.styleable.pdf_SlideView_pdf_count;
	public static final int SlideView_itemHeight = R.styleable.pdf_SlideView_pdf_itemHeight;
	public static final int SlideView_itemWidth = R.styleable.pdf_SlideView_pdf_itemWidth;
	public static final int SlideView_spacing = R.styleable.pdf_SlideView_pdf_spacing;
}
