/*
 * Holds a fixed layout id, with updateDialog as an alias.
 */
package com.bratevel.ids;

public final class LayoutRes {
	public static final int layoutId = 2130903157;
	public static final int updateDialog = layoutId;
}
