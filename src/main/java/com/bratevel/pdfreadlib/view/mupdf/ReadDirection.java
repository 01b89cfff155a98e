package com.bratevel.pdfreadlib.view.mupdf;

/**
 * Paging directions of the reader view, given to PdfViewGroup.setLayoutMode.
 */
public final class ReadDirection {
	/**
	 * Numbered from 0, unlike LayoutMode, whose values start at 1.
	 */
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;
}
