/*
 * Posted by ArticleImageView so that download progress reaches its progress view on the view's
 * handler thread.
 */
package com.bratevel.article.view;

final class ProgressUpdateRunnable implements Runnable {

	final ArticleImageView view;
	final int progress;

	ProgressUpdateRunnable(ArticleImageView v,int i){
		view=v;
		progress=i;
	}

	@Override
	public final void run() {
		view.progressView.setProgress(progress);
	}

}
