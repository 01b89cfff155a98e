/*
 * Callbacks through which ImageDownloadThread reports the saved file path, the percentage progress
 * or a failure.
 */
package com.bratevel.article.view;

public interface DownloadListener {

	void onDownloaded(String bitmap);

	void onProgress(int progress);

	void onDownloadFailed();
}
