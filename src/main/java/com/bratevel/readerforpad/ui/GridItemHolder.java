/*
 * Caches the child views of one book grid cell, so BookAdapter.getView looks them up once per
 * inflated cell and reads them back from the view's tag.
 */
package com.bratevel.readerforpad.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratevel.readerforpad.view.TextProgressView;

public final class GridItemHolder {
    ImageView checkIcon;
    ImageView coverIcon;
    ImageView downloadIcon;
    TextView progressText;
    TextProgressView progressView;
    View root;
    TextView titleText;
}
