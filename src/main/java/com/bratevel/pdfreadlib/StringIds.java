package com.bratevel.pdfreadlib;

import com.bratevel.padfordooland.reader.R;

/**
 * Fixed string ids, valid only while they match the built resources, and aliases of R.
 */
final public class StringIds {

	public static final int dialogTitle = 2131492930;
	public static final int dialogMessage = 2131492932;
	public static final int noNote = R.string.pdf_no_note;
}
