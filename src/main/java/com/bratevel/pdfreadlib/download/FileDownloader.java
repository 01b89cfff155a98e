/*
 * Fetches a single file over HTTP into a temporary path, then copies it to its final path and
 * notifies a FileCallback. startDownload cancels any running task and starts a DownloadTask, which
 * calls downloadFile in the background and reports the result to the DownloadListener. The
 * cancelled flag is shared with that task: cancel sets it to stop the read loop, and each task
 * clears it when it starts. status is passed on as both the callback status and the listener's
 * type. It also decides whether an existing file is reported without fetching.
 */
package com.bratevel.pdfreadlib.download;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.bratevel.pdfreadlib.util.StoragePaths;

// 简单文件下载器
public final class FileDownloader {
    DownloadListener listener;
    private AsyncTask currentTask;
    boolean cancelled = false;
    /**
     * The constructor sets this to 0; downloadFile reuses an existing final file only when it is
     * 1.
     */
    int status = -1;

    // 构造函数
    public FileDownloader(DownloadListener listener) {
        this.listener = listener;
        this.status = 0;
        Log.e("mg", "AsyncTaskToOnline:  0");
    }

    // 下载文件到指定目录
    final int downloadFile(String url, String tempPath, String path, FileCallback callback, String page) {
        boolean success = false;
        File targetFile = new File(path);
        if (targetFile.exists() && this.status == 1) {
            if (callback == null) {
                return 0;
            }
            callback.onFileReady(path, page, this.status);
            return 0;
        }
        long downloaded = 0;
        HttpURLConnection conn = null;

        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] data = new byte[1024];
            conn = (HttpURLConnection) new URL(url).openConnection();
            // getContentLength gives -1 when the length is unknown. That value passes the non-zero
            // check and also passes the later length check for any read size.
            long contentLength = conn.getContentLength();

            if (conn.getResponseCode() == 200 && contentLength != 0) {
                File tempFile = new File(tempPath);
                String parentDir = tempFile.getParent();
                File dir = new File(parentDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                FileOutputStream fileOut = new FileOutputStream(tempPath);
                BufferedInputStream input = new BufferedInputStream(conn.getInputStream());

                int bytesRead;
                // The whole body is gathered in memory before anything is written to the temp
                // file; setting cancelled ends the loop early.
                while (!this.cancelled && (bytesRead = input.read(data)) != -1) {
                    buffer.write(data, 0, bytesRead);
                    downloaded += bytesRead;
                }

                byte[] bytes = buffer.toByteArray();
                fileOut.write(bytes);
                fileOut.flush();
                input.close();
                fileOut.close();

                // Example: with a length of 5000, reading all 5000 bytes succeeds, while a cancel
                // after 3000 bytes deletes the temp file and returns -1.
                if (!this.cancelled && downloaded >= contentLength) {
                    success = true;
                    // Without a callback the download counts as a success, but the temp file is
                    // neither copied nor removed.
                    if (callback != null) {
                        int copyResult = StoragePaths.copyFile(tempPath, path);
                        // A failed copy removes any partial final file, so a later prepare will
                        // queue that page again instead of skipping it.
                        if (copyResult == -1) {
                            Log.e("mg", "error....");
                            File targetFileToDelete = new File(path);
                            targetFileToDelete.delete();
                            success = false;
                        } else {
                            tempFile.delete();
                            callback.onFileReady(path, page, this.status);
                        }
                    }
                } else {
                    tempFile.delete();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception, such as a network or file error, drops the temp file and leaves
            // success false.
            File tempTargetFile = new File(tempPath);
            tempTargetFile.delete();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return success ? 0 : -1;
    }

    // 中止下载
    public final void cancel() {
        // Only a running task is stopped: cancel(true) also interrupts its thread, and the
        // cancelled flag ends downloadFile's read loop.
        if (this.currentTask != null) {
            this.currentTask.cancel(true);
            this.cancelled = true;
        }
        this.currentTask = null;
    }

    // 开始下载
    public final void startDownload(FileCallback callback, String parentDirName, DownloadItem item, boolean isMagazine) {
        // Stops the previous task first, so only the newest task is tracked as current.
        cancel();
        DownloadTask task = new DownloadTask(this, isMagazine, parentDirName, callback, item);
        this.currentTask = task;
        task.execute(new String[]{item.url});
    }
}
