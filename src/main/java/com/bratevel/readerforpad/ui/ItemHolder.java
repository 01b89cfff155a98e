/*
 * Holds a container, an icon and a text view for one list item.
 */
package com.bratevel.readerforpad.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ItemHolder {
    View container;
    ImageView icon;
    TextView text;
}
