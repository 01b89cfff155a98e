/*
 * Callbacks from a running DownloadTask; DownloadManager implements them and sets itself as the
 * listener of each task it starts.
 */
package com.bratevel.common.download;

/**
 * state listener of download task
 *
 */
interface DownloadListener {

    public void onStart(DownloadTask task, String key);

    public void onError(DownloadTask task, String errorMessage);

    public void onProgress(String key, int progress, String sizeRatio);

    public void onFinished(DownloadTask task);
}
