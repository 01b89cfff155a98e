/*
 * Holds one page to fetch: its url, page id and owning queue.
 */
package com.bratevel.pdfreadlib.download;

// 下载任务项
public final class DownloadItem {
    final DownloadQueue owner;
    String url;
    String page;


    public DownloadItem(DownloadQueue owner) {
        this.owner = owner;
    }
}
