/*
 * Applies one download state change to the matching grid item of the owner's activity by switching
 * its icon and passing the state to the grid adapter, and it logs the key and state in every case.
 */
package com.bratevel.readerforpad.activity;

import android.widget.ImageView;

import com.bratevel.common.util.Logger;
import com.bratevel.padfordooland.reader.R;

/**
 * 下载状态更新
 * </p>
 * 1 显示暂停图标，0 显示下载图标
 * </p>
 */
final class DownloadStatusUpdater implements Runnable {
    final BrandMagDownloadListener owner;
    final String key;
    final int status;

    DownloadStatusUpdater(BrandMagDownloadListener owner, String key, int status) {
        this.owner = owner;
        this.key = key;
        this.status = status;
    }

    @Override
    public final void run() {
        BrandMagAdapter gridAdapter = owner.activity.gridAdapter;
        final String key = this.key;
        int status = this.status;
        // The icon is looked up by the tag key+"01"; an item that is off screen is skipped, but
        // the log line below still runs.
        ImageView downloadIcon = (ImageView) gridAdapter.activity.gridView.findViewWithTag(key + "01");
        if (downloadIcon != null) {
            if (status == 1) {
                downloadIcon.setImageResource(R.drawable.iv_pause);
            } else if (status == 0) {
                downloadIcon.setImageResource(R.drawable.iv_download);
            }
            gridAdapter.updateProgress(key, status);
        }
        Logger.error("mg", "key:" + this.key + " // status = " + this.status);
    }
}
