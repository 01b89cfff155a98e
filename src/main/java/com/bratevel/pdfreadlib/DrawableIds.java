/*
 * Fixed drawable ids for the back, forward, bookmark and share icons.
 */
package com.bratevel.pdfreadlib;

public final class DrawableIds {
	public static final int iconBack = 2130837616;
	public static final int iconForward = 2130837618;
	public final static int iconBookmark = 2130837619;
	public final static int iconShare = 2130837623;
}
