/*
 * Queues downloads for a list of article beans. Each bean whose read count is not 2 becomes a
 * DownloadTask built from the application context and the bean's title, url and thumbnail url.
 * That task is then handed to DownloadManager's static addNormalTask.
 */
package com.bratevel.readerforpad.activity;

import java.util.List;

import com.bratevel.common.bean.ArticleDetailBean;
import com.bratevel.common.download.DownloadManager;
import com.bratevel.common.download.DownloadTask;

final class AddDownloadTasksRunnable implements Runnable {

    final HomeActivity activity;
    final List list;
    final DownloadManager downloader;

    AddDownloadTasksRunnable(HomeActivity homeActivity,
            List bindFolders, DownloadManager downloadManager) {
        this.activity = homeActivity;
        this.list = bindFolders;
        this.downloader = downloadManager;
    }

    @Override
    public void run() {
        // A null list adds nothing. The raw list must hold only ArticleDetailBean, or the cast in
        // the loop throws ClassCastException when the first other element is reached.
        if (null != list) {
            for (ArticleDetailBean articleDetailBean : (List<ArticleDetailBean>) list) {
                if (articleDetailBean.getReadCount() != 2) {
                    DownloadManager.
                            addNormalTask(new DownloadTask(activity.activity
                                    .
                                            getApplicationContext(),
                                    articleDetailBean.getTitle(),
                                    articleDetailBean.getUrl(),
                                    articleDetailBean.getThumbUrl()));
                }
            }
        }
    }
}
