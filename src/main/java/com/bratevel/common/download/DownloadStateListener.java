/*
 * Page-level callbacks from DownloadManager: task state codes, pausing or resuming all tasks, and
 * finished keys.
 */
package com.bratevel.common.download;

/**
 * state listener of download tasks
 *
 */
public interface DownloadStateListener {

    public void onStateChanged(String key, int state);

    public void onPaused();

    public void onResumed();

    public void onFinished(String productId);
}
