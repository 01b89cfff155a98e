/*
 * Shows an article thumbnail: a placeholder image, with a centred progress indicator that stays
 * hidden until a download starts. After setImagePath, load() first decodes the locally cached
 * copy. If that fails, it starts an ImageDownloadThread with this view as its listener. Download
 * callbacks reach the view only through Runnables posted to its Handler, which show the bitmap,
 * update progress and set the shared loading flag.
 */
package com.bratevel.articlelist.article.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratevel.article.view.DownloadListener;
import com.bratevel.article.view.ImageDownloadThread;
import com.bratevel.common.http.HttpClient2;
import com.bratevel.common.util.FileUtil;
import com.bratevel.padfordooland.reader.R;

public final class ArticleImageView extends RelativeLayout implements DownloadListener {
	/**
	 * Package-visible, like loading, because BitmapUpdater and ProgressUpdater change them
	 * directly.
	 */
	MyDownProgressView progressView;
	boolean loading = false;
	private ImageDownloadThread downloadTask;
	/**
	 * Built with the constructing thread's Looper, so posted updates run on that thread.
	 */
	private Handler handler = new Handler();
	private String imagePath;
	private ImageView imageView;

	public ArticleImageView(Context context) {
		super(context);

		progressView = new MyDownProgressView(context);

		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		imageView.setImageResource(R.drawable.default_image);
		addView(imageView, new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(100, 100);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(progressView, lp);
		progressView.setVisibility(View.GONE);
	}

	public final void load() {
		// The flag stays set after a successful load, so later calls do nothing; a failure and
		// detach clear it.
		if (loading) {
			return;
		}
		final String path = imagePath;
		loading = true;
		// Drops any earlier task so that only one download reports to this view.
		if (downloadTask != null) {
			downloadTask.cancel();
			downloadTask = null;
		}

		// A decodable file at the cache path is shown at once with no download; decodeFile gives
		// null for a missing or unreadable file.
		Bitmap bitmap = decodeSafely(FileUtil.getImageCachePath(path));
		if (bitmap != null) {
			showBitmap(bitmap);
		} else {
			progressView.setVisibility(View.VISIBLE);
			downloadTask = new ImageDownloadThread(path);
			downloadTask.setListener(this);
			HttpClient2.execute(downloadTask);
		}
	}

	/**
	 * Returns null instead of propagating an Error, such as OutOfMemoryError, thrown while
	 * decoding.
	 */
	private static Bitmap decodeSafely(String path) {
		Bitmap ret = null;
		try {
			ret = BitmapFactory.decodeFile(path);
		} catch (Error e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public final void onProgress(int progress) {
		handler.post(new ProgressUpdater(this, progress));
	}

	public final void showBitmap(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

	public final void setImagePath(String path) {
		imagePath = path;
	}

	@Override
	public final void onDownloadFailed() {
		loading = false;
	}

	@Override
	public final void onDownloaded(String file) {
		Bitmap bitmap = decodeSafely(file);

		handler.post(new BitmapUpdater(this, bitmap));
	}

	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (downloadTask != null) {
			// Unregisters this view from the running task; clearing loading lets load() start over
			// after reattachment.
			downloadTask.setListener(null);
		}
		loading = false;
	}
}
