package com.bratevel.common.attr;

import com.bratevel.padfordooland.reader.R;

/**
 * Attribute sets of the app's own views.
 */
public final class StyleableAttrs {
	/**
	 * 0: gif, 1: paused
	 */
	public static final int[] GifMovieView = R.styleable.GifMoviewView;
	/**
	 * 0: progress colour, 1: background colour, 2: text colour
	 */
	public static final int[] downProgressView = R.styleable.DownLoadProgressView;
}
