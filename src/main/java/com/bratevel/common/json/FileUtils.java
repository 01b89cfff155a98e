/*
 * Reads and writes text files as UTF-8, decides whether a cached reply is still fresh from its
 * file's modification time, and measures, empties and deletes directory trees. The reading methods
 * return null on failure, and the writing and deleting ones print or ignore errors instead of
 * throwing.
 */
package com.bratevel.common.json;

import android.content.Context;

import com.bratevel.common.util.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File cache of the server's replies, assets, and the directories of downloads and caches.
 */
public final class FileUtils {
	/**
	 * 缓存有效期：12小时
	 */
	private static final long CACHE_TIME = 1000 * 60 * 60 * 12;

	/**
	 * 读取文件内容，文件不存在时返回 null
	 */
	public static String readFile(String path) {
		// A missing file raises FileNotFoundException, an IOException, so it lands in the catch
		// and yields null, as does any read error.
		try {
			return read(new FileInputStream(path));
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * 缓存不存在或已过期
	 */
	public static boolean isCacheExpired(String path) {
		File file = new File(path);
		// Fresh for 43,200,000 ms: a file last modified 13 hours ago is 46,800,000 ms old and
		// counts as expired.
		return !file.exists() || System.currentTimeMillis() - file.lastModified() > CACHE_TIME;
	}

	/**
	 * 读取 assets 下的文件
	 */
	public static String readAsset(Context context, String name) {
		try {
			return read(context.getAssets().open(name));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String downloadFile(String url, String path) {
		return FileUtil.downloadFile(url, path);
	}

	public final void writeFile(String path, String text) {
		// The parent directories must exist before the FileOutputStream can create the file.
		FileUtil.ensureParentDir(path);
		try {
			FileOutputStream out = new FileOutputStream(path);
			out.write(text.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除目录及其下所有文件
	 */
	public final void deleteRecursively(String path) {
		File file = new File(path);
		// Children go first because File.delete fails on a directory that is not empty; for a
		// plain file listFiles returns null and only the delete runs.
		clearDirectory(path);
		file.delete();
	}

	/**
	 * 目录下所有文件的大小
	 */
	public final long getFileSize(File file) {
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		// A null from listFiles, as on an I/O error, adds nothing to the total.
		for (int i = 0; children != null && i < children.length; i++) {
			size += getFileSize(children[i]);
		}
		return size;
	}

	/**
	 * 清空目录，目录本身保留
	 */
	public final void clearDirectory(String path) {
		File[] children = new File(path).listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			// Each child goes back through deleteRecursively, so nested directories are emptied
			// depth first.
			deleteRecursively(children[i].getPath());
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		// Stops at end of stream, where read returns -1.
		while ((len = in.read(buffer)) > 0) {
			out.write(buffer, 0, len);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
