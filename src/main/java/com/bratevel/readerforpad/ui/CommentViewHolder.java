/*
 * Caches one comment row's views so getView skips repeated lookups.
 */
package com.bratevel.readerforpad.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class CommentViewHolder {
  TextView userView;
  TextView timeView;
  TextView contentView;
  ImageView imageView;
}
