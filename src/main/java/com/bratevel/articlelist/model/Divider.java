/*
 * A line segment given by its start and end points.
 */
package com.bratevel.articlelist.model;

import android.graphics.Point;

public final class Divider {
	public Point start;
	public Point end;
}
