/*
 * Serializable record of one image: its path, decoded bitmap, placement rectangle and index.
 */
package com.bratevel.article.bean;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.io.Serializable;

public final class ImageBean implements Serializable {
	public String path;
	public Bitmap bitmap;
	public RectF rect;
	public int index;
}
