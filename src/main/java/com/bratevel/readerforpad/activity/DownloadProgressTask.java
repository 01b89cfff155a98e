/*
 * Fills in the progress bar and a paused-status label for one row, for a task in state 0.
 */
package com.bratevel.readerforpad.activity;

import com.bratevel.common.bean.ArticleDetailBean;
import com.bratevel.common.util.SizeUtil;

final class DownloadProgressTask implements Runnable {
    final DownLoadAdapter adapter;
    final ArticleDetailBean task;
    final DownloadItemHolder holder;

    DownloadProgressTask(DownLoadAdapter adapter, ArticleDetailBean task, DownloadItemHolder holder) {
        this.adapter = adapter;
        this.task = task;
        this.holder = holder;
    }

    @Override
    public final void run() {
        // SizeUtil turns the size it finds for getThumbUrl and the getTimestamp value into a
        // percentage and a ratio string; with p = 40 the label ends in (已暂停40%), meaning "paused
        // 40%".
        long fileSize = SizeUtil.getFileSize(task.getThumbUrl());
        int p = SizeUtil.percent(fileSize, task.getTimestamp());
        String ratioSize = SizeUtil.formatSizeRatio(fileSize,task.getTimestamp());
        holder.progressBar.setProgress(p);
        holder.progressLabel.setText(ratioSize + "(已暂停" + p + "%)");
    }
}
