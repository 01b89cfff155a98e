/*
 * Handler task that forwards a download progress value to the image view's progress indicator.
 */
package com.bratevel.articlelist.article.view;

final class ProgressUpdater implements Runnable {
	
	final ArticleImageView owner;
	final int progress;
	
	ProgressUpdater(ArticleImageView owner, int progress) {
		this.owner = owner;
		this.progress = progress;
	}
	
	@Override
	public final void run() {
		owner.progressView.setProgress(progress);
	}
}
