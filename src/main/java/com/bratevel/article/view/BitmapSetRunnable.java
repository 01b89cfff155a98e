/*
 * Runs on the ArticleImageView's handler after a download to store the decoded bitmap in the
 * view's bean, show the bitmap, hide the progress indicator and mark the load as done so loadImage
 * does not repeat it.
 */
package com.bratevel.article.view;

import android.graphics.Bitmap;
import android.view.View;

final class BitmapSetRunnable implements Runnable {

	final ArticleImageView view;
	final Bitmap bitmap;

	BitmapSetRunnable(ArticleImageView v, Bitmap newBitmap) {
		this.view = v;
		bitmap = newBitmap;
	}

	@Override
	public final void run() {
		// When the view has no bean, the downloaded bitmap is dropped and nothing on screen
		// changes.
		if (view.info != null) {
			if (view.info.bitmap == null)
				view.info.bitmap = bitmap;
			view.setInfo(view.info);
			view.imageView.setImageBitmap(bitmap);
			view.progressView.setVisibility(View.GONE);
			view.loading = true;
		}
	}

}
