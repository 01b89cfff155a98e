/*
 * Caches one follow row's child views so FollowAdapter can skip findViewById when a row is reused.
 */
package com.bratevel.readerforpad.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class FollowViewHolder {
	ImageView cover;
	TextView newBadge;
	TextView newLabel;
	TextView title;
	TextView pushTime;
	TextView cancelButton;
}
