/*
 * Runs on the UI thread through View.post and tells the web view group to replace an image on the
 * reader's current page, passing the file name and then the cached path.
 */
package com.bratevel.article.activity;

import android.util.Log;

final class ArticleImageLoadedTask implements Runnable {
	final ArticleImageCacheTask parent;
	/**
	 * Holds the cache path supplied by ArticleImageCacheTask.
	 */
	final String filePath;
	/**
	 * Holds the bare file name supplied by ArticleImageCacheTask.
	 */
	final String previewPath;

	ArticleImageLoadedTask(ArticleImageCacheTask parent, String filePath,
			String previewPath) {
		this.parent = parent;
		this.filePath = filePath;
		this.previewPath = previewPath;
	}

	@Override
	public void run() {
		Log.e("mg", "filePath: " + filePath + "\n" + previewPath);
		parent.owner.webViewGroup.changePageImage(parent.owner.currentPage,
				previewPath, filePath);
	}
}
