/*
 * Runs one download off the main thread. doInBackground works out the temp and final paths for the
 * item's url and calls FileDownloader.downloadFile. onPostExecute then passes the outcome, on the
 * main thread, to the downloader's listener. The task expects a single String url as its argument,
 * which is what startDownload supplies.
 */
package com.bratevel.pdfreadlib.download;

import android.os.AsyncTask;

import com.bratevel.pdfreadlib.util.StoragePaths;

final class DownloadTask extends AsyncTask {
    final FileDownloader owner;
    final boolean isMagazine;
    final String bookId;
    final FileCallback callback;
    final DownloadItem item;

    DownloadTask(FileDownloader owner, boolean isMagazine, String bookId, FileCallback callback, DownloadItem item) {
        this.owner = owner;
        this.isMagazine = isMagazine;
        this.bookId = bookId;
        this.callback = callback;
        this.item = item;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        String[] args = (String[]) params;
        // Clears the flag left by a previous cancel so this download's read loop can run.
        this.owner.cancelled = false;

        String url = args[0];
        String tempPath;
        String finalPath;
        if (this.isMagazine) {
            tempPath = StoragePaths.getMagazineTempPath(this.bookId, url);
            finalPath = StoragePaths.getMagazinePath(this.bookId, url);
        } else {
            tempPath = StoragePaths.getBookTempPath(this.bookId, url);
            finalPath = StoragePaths.getBookPath(this.bookId, url);
        }
        int result = this.owner.downloadFile(url, tempPath, finalPath, this.callback, this.item.page);
        return result;
    }

    @Override
    protected final void onPostExecute(Object result) {
        int status = ((Integer) result).intValue();
        super.onPostExecute(result);
        if (this.owner.listener != null) {
            // ok is true only for a 0 result, and the downloader's status goes as the type. A task
            // stopped through AsyncTask.cancel gets no onPostExecute call, so nothing is reported
            // for it.
            this.owner.listener.onDownloadFinished(status == 0, this.item, this.owner.status);
        }
    }
}
