/*
 * Caches the views of one download row and is stored as the row's tag, so recycled rows skip
 * repeated findViewById lookups.
 */
package com.bratevel.readerforpad.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.bratevel.readerforpad.view.MyProgressView;

public final class DownloadItemHolder {
    ImageView downloadIcon;
    ImageView coverImage;
    TextView titleView;
    TextView progressLabel;
    MyProgressView progressBar;
}
