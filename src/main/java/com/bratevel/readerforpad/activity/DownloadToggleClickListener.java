/*
 * Switches one download between paused and active when its row icon is clicked. It keeps the bean,
 * the stored state and the download manager in step, then redraws the row's icon, label and
 * highlight.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;

import com.bratevel.common.bean.ArticleDetailBean;
import com.bratevel.common.download.DownloadManager;
import com.bratevel.common.util.SizeUtil;
import com.bratevel.padfordooland.reader.R;

final class DownloadToggleClickListener implements View.OnClickListener {
    final DownLoadAdapter adapter;
    final ArticleDetailBean task;
    final DownloadItemHolder holder;

    DownloadToggleClickListener(DownLoadAdapter adapter, ArticleDetailBean task, DownloadItemHolder holder) {
        this.adapter = adapter;
        this.task = task;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // The size figures are taken before the state changes, so the label shows the percentage
        // reached at the moment of the click.
        long fileSize = SizeUtil.getFileSize(task.getThumbUrl());
        int p = SizeUtil.percent(fileSize, task.getTimestamp());
        String ratioSize = SizeUtil.formatSizeRatio(fileSize,task.getTimestamp());
        // State 1 goes to 0: the bean is updated first, the new state is saved under the title,
        // and then the manager cancels the task. The label then reads "paused" with the
        // percentage.
        if (task.getReadCount() == 1) {
            task.setReadCount(0);
            adapter.activity.libraryManager.updateStateById(task.getTitle(), 0);
            adapter.activity.downloadManager.cancelTask(task.getTitle());
            holder.downloadIcon.setImageResource(R.drawable.iv_download);
            holder.progressLabel.setText(ratioSize + "(已暂停" + p + "%)");
        } else if (task.getReadCount() == 0) {
            task.setReadCount(1);
            adapter.activity.libraryManager.updateStateById(task.getTitle(), 1);
            adapter.activity.downloadManager.resumeTask(task.getTitle());
            holder.downloadIcon.setImageResource(R.drawable.iv_pause);
            if (DownloadManager.isDownloading(task.getTitle())) {
                holder.progressLabel.setText(ratioSize + "(正在下载" + p + "%)");
            } else {
                holder.progressLabel.setText(ratioSize + "(等待下载中)");
            }
        }
        // This runs after the switch, so it reflects the new state; a state other than 0 or 1 is
        // left as it is and only has its highlight turned off.
        holder.progressBar.setHighlighted(task.getReadCount() == 1);
    }
}
