/*
 * Downloads each remote image into a local cache file, one after another in list order. After each
 * download it posts a ShowImageRunnable to the activity's web view, so the page update for that
 * image runs on the view's thread.
 */
package com.bratevel.article.activity;

import com.bratevel.common.json.FileUtils;
import com.bratevel.common.util.FileUtil;

import java.util.Iterator;
import java.util.List;

final class CacheImagesRunnable implements Runnable {
	CacheImagesRunnable(CopyArticleWebReadActivity articleWebReadActivity,
			List list) {
		activity = articleWebReadActivity;
		imagePaths = list;
	}

	@Override
	public final void run() {
		for (Iterator iterator1 = imagePaths.iterator(); iterator1.hasNext();) {
			String remotePath = (String) iterator1.next();
			String content = FileUtil.getFileName(remotePath);
			String cachePath = FileUtil.getImageCachePath(remotePath);
			FileUtils.downloadFile(remotePath, cachePath);
			activity.webView.post(new ShowImageRunnable(this, cachePath,
					content));
		}
	}

	final CopyArticleWebReadActivity activity;
	final List imagePaths;

}
