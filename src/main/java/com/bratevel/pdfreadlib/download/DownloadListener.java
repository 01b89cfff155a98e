/*
 * Called when a download ends, with success, item and downloader status.
 */
package com.bratevel.pdfreadlib.download;

//下载结果回调接口
public interface DownloadListener {

    void onDownloadFinished(boolean ok, DownloadItem item, int type);
}
