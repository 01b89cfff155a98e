package com.bratevel.pdfreadlib.activity;

/**
 * How the reader shows its page thumbnails: a scrolling strip (HORIZONTAL) or a scrubber bar
 * (SLIDE). Values start at 1, since ModeSwitchMap indexes by mode minus one.
 */
final class LayoutMode {
	static final int HORIZONTAL = 1;
	static final int SLIDE = 2;
	/**
	 * SLIDE: rotation rebuilds the scrubber bar, which the strip has no counterpart for.
	 */
	static final int DEFAULT = SLIDE;

	/**
	 * Both modes in ascending order, so each sits at its value minus one.
	 */
	static int[] values() {
		return new int[] { HORIZONTAL, SLIDE };
	}
}
