/*
 * View holder that caches a folder row's title view so rebinding skips findViewById.
 */
package com.bratevel.readerforpad.activity;

import android.widget.TextView;

final class FolderItemHolder {

    TextView titleView;

    FolderItemHolder() {
        super();
    }
}
