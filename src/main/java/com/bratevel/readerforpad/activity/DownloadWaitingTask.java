/*
 * Sets one row's progress bar for a task in state 1, plus a label that says "downloading" with the
 * percentage, or "waiting to download" when the manager is not downloading that title.
 */
package com.bratevel.readerforpad.activity;

import com.bratevel.common.bean.ArticleDetailBean;
import com.bratevel.common.download.DownloadManager;
import com.bratevel.common.util.SizeUtil;

final class DownloadWaitingTask implements Runnable {
    final DownLoadAdapter adapter;
    final ArticleDetailBean task;
    final DownloadItemHolder holder;

    DownloadWaitingTask(DownLoadAdapter adapter, ArticleDetailBean task, DownloadItemHolder holder) {
        this.adapter = adapter;
        this.task = task;
        this.holder = holder;
    }

    @Override
    public final void run() {
        long fileSize = SizeUtil.getFileSize(task.getThumbUrl());
        int p = SizeUtil.percent(fileSize, task.getTimestamp());
        String ratioSize = SizeUtil.formatSizeRatio(fileSize,task.getTimestamp());
        holder.progressBar.setProgress(p);
        // The check happens when this task runs, 200 ms after the row was bound, so it reflects
        // the manager's state at that later moment.
        if (DownloadManager.isDownloading(task.getTitle())) {
            holder.progressLabel.setText(ratioSize + "(正在下载" + p + "%)");
        } else {
            holder.progressLabel.setText(ratioSize + "(等待下载中)");
        }
    }
}
