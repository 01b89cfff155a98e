/*
 * Downloads one file over HTTP to a local path and reports start, progress, errors and completion
 * to its DownloadListener. In resume mode it appends to the part already on disk. run marks the
 * task busy, performs one download pass and returns to idle, running again if the manager asked
 * for a restart while the pass was stopping. The cancelled, active and state fields are shared
 * with the manager. cancel stops the read loop, active decides whether startNext may pick the
 * task, and state tells the manager whether a pass is still running.
 */
package com.bratevel.common.download;

import android.content.Context;

import com.android.dooland.AndroidCode;
import com.bratevel.common.crypto.DesCipher;
import com.bratevel.pdfreadlib.util.DeviceInfo;
import com.bratevel.common.util.FileUtil;
import com.bratevel.common.util.Logger;
import com.bratevel.common.util.SizeUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * the task of downloading file.
 *
 */
public final class DownloadTask implements Runnable {

    /**
     * Checked before each read. It is set by cancel and at the end of every pass, and cleared by
     * clearCancelled or by a restart.
     */
    private boolean cancelled = false;

    private boolean active = true;

    private String key;

    private Context mcontext;

    private int timeout;

    /**
     * 0 means idle and 1 means a pass is running; isIdle and restartWhenStopped read it.
     */
    private int state = 0;

    /**
     * Selects resumeDownload when true and downloadFromStart when false.
     */
    private boolean resume;

    /**
     * Set when the manager restarts the task while a pass is still stopping; run reads and clears
     * it under the task's lock.
     */
    private boolean restart;

    private DownloadListener listener;

    private String downloadUrl;

    private String filePath;

    /**
     * CONSTRUTOR
     *
     * @param downloadUrl
     *            encrypted url of downloading file
     * @param filePath
     *            file path where were stored downloaded file
     */
    public DownloadTask(Context context, String productId, String downloadUrl,
                        String filePath) {
        mcontext = context;
        key = productId;
        this.filePath = filePath;
        this.resume = true;
        // Given in seconds and applied to both the connect and the read timeout, 40,000 ms each.
        timeout = 40;
        cancelled = false;
        active = true;
        state = 0;
        // If decryption fails, the URL is null; the connection attempt then throws, and the
        // failure is reported through onError.
        this.downloadUrl = DesCipher.decrypt(downloadUrl);
    }

    /**
     * cancel the task immediately and mark it inactive
     */
    public void cancel() {
        cancelled = true;
        active = false;
        // Clearing restart stops a pending restart from reviving a cancelled task.
        restart = false;
    }

    /**
     * A run that is still stopping starts over once it has stopped.
     *
     * @return whether a run was still going
     */
    synchronized boolean restartWhenStopped() {
        // Synchronized with the end of run. If the pass has already set state to 0, this returns
        // false and the manager submits a new run. Otherwise run sees the flag afterwards and runs
        // again, so the request is not dropped between the loop ending and the state reset.
        restart = state != 0;
        return restart;
    }

    /**
     * task listener
     *
     * @param listener
     */
    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Whether the status int active state, paused is not active and default is ACTIVE
     *
     * @param active
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * resume task
     */
    public void clearCancelled() {
        cancelled = false;

    }

    /**
     * Get the active state
     *
     * @return
     */
    public boolean isActive() {
        return active;
    }

    /**
     * Get the key
     *
     * @return
     */
    public String getKey() {
        return key;
    }

    /**
     * Whether the task is idle
     *
     * @return
     */
    public boolean isIdle() {
        return (state == 0);
    }

    /**
     * Run the download.
     */
    @Override
    public void run() {
        /* set state as downloading mode */
        state = 1;
        // Ensure that the directory is OK
        FileUtil.ensureParentDir(this.filePath);
        if (resume) {
            // resume downlaod
            resumeDownload();
        } else {
            // download file from scratch
            downloadFromStart();
        }
        /* 恢复到空闲状态 */
        synchronized (this) {
            state = 0;
            if (!restart) {
                return;
            }
            restart = false;
            // The restarted pass must not inherit the cancel that stopped the previous one.
            cancelled = false;
        }
        // The restart is a recursive call, so each restart adds a stack frame.
        run();
    }

    /**
     * notify task wo begin download
     */
    private void notifyStart() {

        // Called at the start of every pass, so the manager reports the state again after each
        // restart.
        if (listener != null) {
            listener.onStart(this, key);
        }
    }

    /**
     * notify progress of downloading
     *
     * @param progress
     */
    private void notifyProgress(String key, int progress, String sizeRatio) {
        // Callbacks run on the pool thread that executes this task.
        if (listener != null) {
            listener.onProgress(key, progress, sizeRatio);
        }
    }

    /**
     * notify error
     *
     * @param errorMsg
     */
    private void notifyError(String errorMsg) {
        if (listener != null) {
            listener.onError(this, errorMsg);
        }
        // Marking the task inactive after the callback keeps startNext from picking it again.
        active = false;
    }

    /**
     * Notify finished
     */
    private void notifyFinished() {
        if (listener != null) {
            listener.onFinished(this);
        }
    }

    /**
     * Calculate the percent of download
     *
     * @param totalCount
     * @param downloadedCount
     * @return
     */
    private static int calculatePercent(long totalCount, long downloadedCount) {
        // The float ratio times 100 is truncated. For example, 1,048,576 of 4,194,304 bytes gives
        // 25, while a total of Long.MAX_VALUE keeps the result at 0.
        return ((int) ((downloadedCount * 1.0f / totalCount * 100.0f)));
    }

    /**
     * 打开链接
     */
    private HttpURLConnection openConnection2(String url) throws IOException {

        HttpURLConnection urlConnection = (HttpURLConnection) new URL(url)
                .openConnection();

        urlConnection.setConnectTimeout(this.timeout * 1000);
        urlConnection.setReadTimeout(this.timeout * 1000);
        return urlConnection;
    }

    /**
     * Download file from scratch
     */
    private void downloadFromStart() {
        // Starts at -1 so that the first computed percent differs and is reported.
        int prePercent = -1;

        long totalSize;
        long downloadedSize = 0;
        int size = 512 * 1024;
        byte[] buffer;
        FileOutputStream outputStream;
        BufferedInputStream bufferedInputStream;
        HttpURLConnection connection;

        ByteArrayOutputStream out;
        notifyStart();

        try {
            // The whole response is buffered in memory and written to the file only after the read
            // loop, even after a cancel.
            out = new ByteArrayOutputStream();
            buffer = new byte[size];
            connection = this.openConnection2(downloadUrl);
            totalSize = connection.getContentLength();

            // FileOutputStream truncates any earlier content of the file.
            outputStream = new FileOutputStream(filePath);
            bufferedInputStream = new java.io.BufferedInputStream(connection
                    .getInputStream());

            // download data into memory, then save it to the file
            int readSize = -1;
            while (!cancelled
                    && (readSize = bufferedInputStream.read(buffer)) != -1) {
                out.write(buffer, 0, readSize);
                downloadedSize += readSize;
                int percent = calculatePercent(totalSize, downloadedSize);

                String sizeRatio = SizeUtil.formatSizeRatio(downloadedSize, totalSize);

                if (percent != prePercent) {
                    prePercent = percent;
                    notifyProgress(this.key, percent, sizeRatio);
                }
            }

            // recordDownload runs once every expected byte has arrived, before the file is
            // written.
            if (downloadedSize >= totalSize) {
                recordDownload(key);
            }
            outputStream.write(out.toByteArray());
            outputStream.flush();

            bufferedInputStream.close();
            outputStream.close();
            /* 完成下载 */
            if (cancelled) {
                // A cancelled pass writes what it received but reports neither finish nor error.
                return;
            }
            if (totalSize <= downloadedSize) {
                notifyFinished();
            }

        } catch (Exception e) {
            e.printStackTrace();
            notifyError(e.getMessage());
        } finally {
            // The flag stays set after every pass, so the next pass needs clearCancelled or the
            // restart path in run.
            cancelled = true;
        }
    }

    /**
     * Resume download
     */
    private void resumeDownload() {
        long fileLength;
        long totalSize;
        long downloadedSize;
        int size = 512 * 1024;
        byte[] buffer;
        RandomAccessFile outputStream;
        InputStream inputStream;
        HttpURLConnection connection = null;

        notifyStart();

        try {
            // Mode "rw" creates the file if it is absent and keeps existing bytes; the length on
            // disk becomes the resume offset.
            outputStream = new RandomAccessFile(new File(filePath), "rw");

            fileLength = outputStream.length();
            downloadedSize = fileLength;
            outputStream.seek(fileLength);
            connection = this.openConnection2(downloadUrl);
            connection.setRequestProperty("User-Agent", "NetFox");

            // Requests only the bytes from the current length on. HTTP header names ignore case,
            // so RANGE is read as Range.
            connection.setRequestProperty("RANGE", "bytes=" + fileLength + "-");

            buffer = new byte[size];
            inputStream = connection.getInputStream();
            // Only 206 Partial Content means the server honoured the range. Any other reply to a
            // resumed request carries the whole file, so the local copy is truncated and rewritten
            // from the start.
            if (fileLength > 0
                    && connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                // the server sent the whole file, so start over
                outputStream.setLength(0);
                outputStream.seek(0);
                fileLength = 0;
                downloadedSize = 0;
            }
            int contentLength = connection.getContentLength();
            // Example: with 3,000,000 bytes on disk and a 206 reply with Content-Length 1,000,000,
            // totalSize is 4,000,000, and after 524,288 more bytes the percent is 88. Without a
            // length, totalSize is Long.MAX_VALUE.
            totalSize = contentLength < 0 ? Long.MAX_VALUE : contentLength
                    + fileLength;

            String sizeRatio = null;

            if (downloadedSize <= totalSize) {

                int percent = 0;
                int preProgress = -1;
                int readSize = -1;
                while (!cancelled
                        && (readSize = inputStream.read(buffer)) != -1) {

                    outputStream.write(buffer, 0, readSize);
                    downloadedSize += readSize;
                    percent = calculatePercent(totalSize, downloadedSize);
                    sizeRatio = SizeUtil.formatSizeRatio(downloadedSize, totalSize);

                    // More bytes than the expected total stop the loop without reporting above
                    // 100; those bytes are already written.
                    if (percent > 100) {
                        break;
                    }
                    if (percent != preProgress) {
                        preProgress = percent;
                        notifyProgress(key, percent, sizeRatio);
                    }

                }
                if (contentLength < 0 && !cancelled && readSize == -1) {
                    // length unknown: the end of the stream marks completion
                    totalSize = downloadedSize;
                }
                // Once the expected total is reached, recordDownload runs for the key, as in
                // downloadFromStart.
                if (downloadedSize >= totalSize) {
                    recordDownload(key);

                }

                Logger.error("mg", "stop...progress" + percent);

            } else {

                sizeRatio = SizeUtil.formatSizeRatio(totalSize, totalSize);

                notifyProgress(this.key, 100, sizeRatio);
            }
            inputStream.close();
            outputStream.close();
            if (cancelled) {
                // A cancelled pass keeps the bytes written so far for the next resume and reports
                // neither finish nor error.
                return;
            }

            // 判断是否完成下载
            if (totalSize <= downloadedSize) {
                notifyFinished();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Connection, HTTP and file errors all end here. notifyError passes on the message and
            // marks the task inactive.
            notifyError(e.getMessage());
        } finally {
            if (connection != null) {
                // The connection is released on every path, including errors.
                connection.disconnect();
            }

            cancelled = true;
        }

        Logger.warn("mg", "thread..over");
    }

    /**
     * Only when a device id is available, calls optp with the path from getMagPdfPath for the key,
     * the value from gs, and the device id passed through os.
     */
    private void recordDownload(String productId) {

        String fileName = FileUtil.getMagPdfPath(productId);

        AndroidCode action = AndroidCode.getInstance();
        String deviceid = DeviceInfo.getUniqueId(mcontext);
        if (null != deviceid) {
            String deviceidSecuity = action.os(deviceid);

            action.optp(fileName, action.gs(),
                    deviceidSecuity);
        }

    }

}
