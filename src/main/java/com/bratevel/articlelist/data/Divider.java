package com.bratevel.articlelist.data;

import android.graphics.Point;

/**
 * Both endpoints are null until assigned.
 */
public final class Divider {
	public Point first;
	public Point second;
}
