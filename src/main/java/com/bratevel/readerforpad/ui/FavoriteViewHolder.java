/*
 * Caches one favorite cell's views; FavoriteAdapter stores it in the cell's tag.
 */
package com.bratevel.readerforpad.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class FavoriteViewHolder {
  View mailView;
  ImageView picView;
  TextView titleView;
  ImageView checkView;
}
