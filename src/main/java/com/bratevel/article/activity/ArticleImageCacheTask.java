/*
 * Downloads each image path of an article to its cache location one after another. After each file
 * it posts a task to the web view group, so the shown page swaps in the cached image on the UI
 * thread.
 */
package com.bratevel.article.activity;

import com.bratevel.common.json.FileUtils;
import com.bratevel.common.util.FileUtil;

import java.util.Iterator;
import java.util.List;

final class ArticleImageCacheTask implements Runnable {
	final ArticleWebReadActivity owner;
	final List imagePaths;

	ArticleImageCacheTask(ArticleWebReadActivity owner, List imagePaths) {
		this.owner = owner;
		this.imagePaths = imagePaths;
	}

	@Override
	public void run() {
		Iterator iterator = imagePaths.iterator();
		while (true) {
			while (iterator.hasNext()) {
				String fullPath = (String) iterator.next();
				String fileName = FileUtil.getFileName(fullPath);
				String cachePath = FileUtil.getImageCachePath(fullPath);
				// Each image is announced as soon as its own download call returns, without
				// waiting for the rest.
				FileUtils.downloadFile(fullPath, cachePath);
				owner.webViewGroup.post(new ArticleImageLoadedTask(this,
						cachePath, fileName));
			}
			// The outer loop runs only once; the method returns after the iterator is exhausted.
			return;
		}
	}
}
