package com.bratevel.pdfreadlib;

/**
 * Fixed string ids; valid only while they match the built resources.
 */
final public class StringIds {

	public static final int dialogTitle = 2131492930;
	public static final int dialogMessage = 2131492932;
}
