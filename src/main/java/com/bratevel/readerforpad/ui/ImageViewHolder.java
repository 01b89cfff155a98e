/*
 * Caches a recycled thumbnail cell's image view so it is looked up only once per cell.
 */
package com.bratevel.readerforpad.ui;

import android.widget.ImageView;

public final class ImageViewHolder{
		ImageView imageView;
}
