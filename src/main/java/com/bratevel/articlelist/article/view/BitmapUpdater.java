/*
 * Runs on the image view's handler: shows the decoded bitmap, hides the progress indicator and
 * sets loading so that later load() calls return at once.
 */
package com.bratevel.articlelist.article.view;

import android.graphics.Bitmap;
import android.view.View;

final class BitmapUpdater implements Runnable {
	
	final ArticleImageView owner;
	final Bitmap bitmap;
	
	BitmapUpdater(ArticleImageView owner, Bitmap bitmap) {
		this.owner = owner;
		this.bitmap = bitmap;
	}
	
	@Override
	public final void run() {
		owner.showBitmap(bitmap);
		owner.progressView.setVisibility(View.GONE);
		owner.loading = true;
	}
}
