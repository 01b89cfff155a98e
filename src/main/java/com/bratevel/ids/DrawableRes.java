/*
 * Holds a fixed drawable id, with dialogBackground as an alias.
 */
package com.bratevel.ids;

public final class DrawableRes {
	public static final int textId = 2131427405;
	public static final int dialogBackground = textId;
}
