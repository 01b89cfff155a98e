package com.bratevel.pdfreadlib;

import com.bratevel.padfordooland.reader.R;

/**
 * Animation resources of the reader, by the names its code uses.
 */
public final class AnimRes {
	/** The closing pair: the screen below stays, the reader slides down. */
	public static final int closeEnter = R.anim.fade_no;
	/**
	 * The exit half of the same closing pair as closeEnter.
	 */
	public static final int closeExit = R.anim.pdf_push_down_out;
}
