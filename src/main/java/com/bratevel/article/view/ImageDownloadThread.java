/*
 * Downloads one URL into its image cache file and reports the outcome to a DownloadListener;
 * callbacks are skipped while no listener is set. The constructor fixes the cache path and creates
 * its parent directory, and run reads the body in 1 KB chunks into memory, reports percentage
 * progress after each chunk and writes the file only at the end. cancel only sets a flag that run
 * checks between reads, so a cancelled run stops at the next chunk.
 */
package com.bratevel.article.view;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.bratevel.common.util.FileUtil;
import com.bratevel.common.util.Logger;

/**
 * 下载图片并报告进度的线程
 * 
 */
public final class ImageDownloadThread extends Thread {

	/**
	 * Set by cancel from another thread, and by run itself when an exception is caught; checked
	 * between reads and before writing.
	 */
	private boolean cancelled = false;
	private String filePath;
	private DownloadListener listener;
	private String url;

	public ImageDownloadThread(String url) {
		this.url = url;
		this.filePath = FileUtil.getImageCachePath(url);
		FileUtil.ensureParentDir(filePath);
	}

	public final void cancel() {
		cancelled = true;
	}

	public final void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		ByteArrayOutputStream baos = null;
		FileOutputStream fileOut = null;
		BufferedInputStream is = null;
		long currentSize = 0;
		try {
			byte[] buffer = new byte[1024];
			baos = new ByteArrayOutputStream();

			URL url = new URL(this.url);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			// getContentLength returns -1 when the length is unknown; only a non-200 status or a
			// declared length of zero ends the download before reading.
			long picSize = conn.getContentLength();
			Logger.error("mg", "picSize:" + picSize);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK || picSize == 0) {
				conn.disconnect();
				if (listener != null) {
					listener.onDownloadFailed();
				}
				return;
			}
			fileOut = new FileOutputStream(filePath);
			is = new BufferedInputStream(conn.getInputStream());
			while (!cancelled) {
				int len = is.read(buffer);
				if (len == -1) {
					break;
				}
				baos.write(buffer, 0, len);
				currentSize += len;
				if (listener != null) {
					// Percentage of the declared length; for example 512 of 2048 bytes gives 25.
					listener.onProgress((int) (((currentSize * 1f) / picSize) * 100 ));
				}
			}
			// The whole body is buffered in memory and written only at the end; a cancelled
			// download writes nothing and its cache file is removed.
			if (!cancelled) {
				fileOut.write(baos.toByteArray());
			}
			// Flushing and closing also happen when cancelled, and opening the stream has already
			// created an empty file, which is then deleted.
			fileOut.flush();
			conn.disconnect();
			is.close();
			fileOut.close();
			if (cancelled) {
				new File(filePath).delete();
			}
			if (!cancelled && listener != null){
				listener.onDownloaded(filePath);
			}
		} catch (Exception e) {
			// Any exception, such as a malformed URL or a failed read, marks the run as cancelled
			// and reports failure instead of onDownloaded.
			e.printStackTrace();
			cancelled=true;
			if (listener != null) {
				e.getLocalizedMessage();
				listener.onDownloadFailed();
			}
		}
	}

}
