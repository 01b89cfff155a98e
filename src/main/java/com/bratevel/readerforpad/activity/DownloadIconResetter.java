/*
 * Returns one download's grid item to its idle look. It finds the item's icon in the owner
 * activity's grid by the tag key+"01", reports progress 0 to the grid adapter and shows the
 * download icon.
 */
package com.bratevel.readerforpad.activity;

import android.widget.ImageView;

import com.bratevel.padfordooland.reader.R;

final class DownloadIconResetter implements Runnable {
    final BrandMagDownloadListener owner;
    final String key;

    DownloadIconResetter(BrandMagDownloadListener owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final void run() {
        BrandMagAdapter gridAdapter = owner.activity.gridAdapter;
        final String key = this.key;
        ImageView downloadIcon = (ImageView) gridAdapter.activity.gridView.findViewWithTag(key + "01");
        // An item that is not on screen makes the lookup return null, and then neither the icon
        // nor the adapter's progress changes.
        if (downloadIcon != null) {
            gridAdapter.updateProgress(key, 0);
            downloadIcon.setImageResource(R.drawable.iv_download);
        }
    }
}
