/*
 * Builds a share for the web reader's loaded article from several parts: a link made from the
 * article id, and the first image's cached path as the picture when the article has images. It
 * also uses a fixed title and a fixed prefix followed by the article title, and passes all of
 * these to ShareDialog.
 */
package com.bratevel.article.activity;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.bratevel.common.image.ImageLoaderHelper;
import com.bratevel.share_library.ShareDialog;

final class ShareClickListener implements OnClickListener {
	final ArticleWebReadActivity owner;

	ShareClickListener(ArticleWebReadActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String imagePath = null;
		// With a null or empty image list, imagePath stays null.
		if (owner.articleBean.imageList != null
				&& owner.articleBean.imageList.size() > 0) {
			imagePath = ImageLoaderHelper
					.resolveCachePath((String) owner.articleBean.imageList
							.get(0));
			Log.i("nb", imagePath);
		}
		String url = "http://www.readerhub.example/magazine/article.php?id="
				+ owner.articleBean.articleId;
		String title = "\u9605\u5ba2\u4e66\u5c4b";
		String content = "\u6211\u73b0\u5728\u6b63\u4f7f\u7528\u201c\u9605\u5ba2\u4e66\u5c4b\u201d\u770b\u6587\u7ae0:"
				+ owner.articleBean.title;
		ShareDialog shareDialog = new ShareDialog(owner);
		shareDialog.show(url, imagePath, title, content);
	}
}
