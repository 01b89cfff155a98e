/*
 * Receives DownloadManager's per-task state codes (0 waiting, 1 running, 2 finished), progress and
 * errors.
 */
package com.bratevel.common.download;

/**
 * download listener
 *
 */
public interface FileDownloadCallback {

    public void onStateChanged(String productId, int state);

    public void onProgress(String productId, int progress, String percent);

    public void onErrorTask(String productId);
}
