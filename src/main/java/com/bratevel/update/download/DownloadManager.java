/*
 * Fetches an APK on a pool thread, records the saved path under the URL's hash and then opens the
 * package installer on that file. startDownload sets the downloading flag; the pool task clears it
 * and writes the path into the down_done preferences, which hasDownload reads back. init must run
 * before either of them, because only init opens those preferences.
 */
package com.bratevel.update.download;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.bratevel.common.http.HttpClient2;
import com.bratevel.common.update2.UpdatePrefs;
import com.bratevel.common.util.FileUtil;

import java.io.File;

/**
 * Downloads the new version's APK and hands it to the installer.
 */
public final class DownloadManager {
	private Context context;
	private SharedPreferences done;
	/**
	 * Written on the pool thread and read by callers, hence volatile; it is cleared after
	 * downloadFile returns, whether or not a file came back.
	 */
	private volatile boolean downloading = false;

	public DownloadManager(Context context) {
		this.context = context;
	}

	public final void init(Context context) {
		this.done = context.getSharedPreferences("down_done", Context.MODE_PRIVATE);
	}

	public final boolean isDownloading() {
		return downloading;
	}

	/**
	 * 该下载是否已完成且文件仍在
	 */
	public final boolean hasDownload(Context context, int id) {
		String path = done.getString(String.valueOf(id), null);
		// A recorded path whose file has since been deleted counts as not downloaded.
		return path != null && new File(path).exists();
	}

	/**
	 * @param apkName 安装包显示的名称
	 */
	public final void startDownload(final String url, final String apkName, String dirPath, String fileName) {
		// The URL's hash keys both the UpdatePrefs entry and the down_done entry, so the same URL
		// always maps to the same record.
		final int id = url.hashCode();
		final String path = dirPath + File.separator + fileName;
		UpdatePrefs.saveDownloadInfo(context, url, String.valueOf(id));
		downloading = true;
		HttpClient2.execute(new Runnable() {
			@Override
			public void run() {
				String file = FileUtil.downloadFile(url, path);
				downloading = false;
				if (file != null) {
					// commit writes synchronously on this pool thread, so the path is stored
					// before the installer is started.
					done.edit().putString(String.valueOf(id), file).commit();
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(new File(file)), "application/vnd.android.package-archive");
					intent.putExtra(Intent.EXTRA_TITLE, apkName);
					// Required when starting an activity from a Context that is not itself an
					// activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
		});
	}
}
