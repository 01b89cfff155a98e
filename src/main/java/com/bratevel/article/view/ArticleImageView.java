/*
 * Shows one article image, taking it from the file cache when the file decodes and otherwise
 * downloading it on an ImageDownloadThread while a centered progress view reports the percentage.
 * Download callbacks may arrive from the thread that runs the download, so onProgress and
 * onDownloaded only post ProgressUpdateRunnable and BitmapSetRunnable to this view's handler,
 * which then updates the views. The loading flag keeps loadImage from starting twice; it is
 * cleared on failure and on detach so that a later loadImage tries again. setImagePath must be
 * called before loadImage, because loadImage reads the path as the cache key and as the download
 * URL.
 */
package com.bratevel.article.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratevel.article.bean.ImageBean;
import com.bratevel.articlelist.article.view.MyDownProgressView;
import com.bratevel.common.http.HttpClient2;
import com.bratevel.common.util.FileUtil;

/**
 * 下载文章内图片用View
 * 
 */
public final class ArticleImageView extends RelativeLayout implements
		DownloadListener {

	/**
	 * Holds the current download, if any; each loadImage that gets past the loading check cancels
	 * it before deciding again, so at most one download reports to this view.
	 */
	private ImageDownloadThread downloader;
	private String imagePath;

	ImageBean info;
	MyDownProgressView progressView;
	MyImageView imageView;
	boolean loading = false;
	/**
	 * Created with the view, so runnables posted through it run on the thread that built the view
	 * rather than on the download thread.
	 */
	private Handler handler = new Handler();

	public ArticleImageView(Context context) {
		super(context);
		progressView = new MyDownProgressView(context);
		imageView = new MyImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setBackgroundColor(Color.GRAY);
		LayoutParams params0 = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.addView(imageView, params0);
		// A fixed 100 by 100 pixel indicator centered over the image, hidden until a cache miss
		// starts a download.
		LayoutParams params = new LayoutParams(
				100, 100);
		params.addRule(CENTER_IN_PARENT);
		this.addView(progressView, params);
		progressView.setVisibility(View.GONE);
	}

	// ==============Public Interfaces===============

	public final MyImageView getImageView() {
		return imageView;
	}

	public final void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/**
	 * Loads the image from the cache, or downloads it when it is not cached.
	 */
	public final void loadImage() {
		// A load that is already running or already finished is not restarted; only
		// onDownloadFailed and onDetachedFromWindow clear the flag.
		if (loading) {
			return;
		}
		String s = imagePath;
		loading = true;
		// Cancelling only sets the old thread's flag, so it stops at its next read and deletes its
		// partial file.
		if (downloader != null) {
			downloader.cancel();
			downloader = null;
		}
		// Cache hit: the cached file is decoded and shown at once, without the progress view.
		Bitmap bitmap = decodeBitmap(FileUtil.getImageCachePath(s));
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			// A bitmap the bean already holds is kept over the new one, and setInfo then shows the
			// bean's bitmap and hides the progress view.
			if (info != null) {
				if (info.bitmap == null)
					info.bitmap = bitmap;
				setInfo(info);
			}
		} else {
			// Cache miss: the indicator stays visible until BitmapSetRunnable hides it after the
			// download.
			progressView.setVisibility(View.VISIBLE);
			downloader = new ImageDownloadThread(s);
			downloader.setListener(this);
			HttpClient2.execute(downloader);
		}
	}

	public final void setInfo(ImageBean info) {
		this.info = info;
		// Null clears the image; a bean without a bitmap also clears it but leaves the progress
		// view as it was.
		if (info == null) {
			imageView.setImageBitmap(null);
		} else {
			if (info.bitmap != null) {
				progressView.setVisibility(View.GONE);
			}
			imageView.setImageBitmap(info.bitmap);
		}
	}

	@Override
	public final void onDownloaded(String filePath) {
		// Decoding runs on the reporting thread, and only the view update is posted to the
		// handler.
		Bitmap bitmap = decodeBitmap(filePath);
		handler.post(new BitmapSetRunnable(this, bitmap));
	}

	@Override
	public final void onDownloadFailed() {
		// Clearing the flag lets a later loadImage start a new download; the views are left as
		// they are.
		loading = false;
	}

	@Override
	public final void onProgress(int progress) {
		handler.post(new ProgressUpdateRunnable(this, progress));
	}

	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Reset so that a loadImage call after the view is attached again loads the image.
		loading = false;
	}

	/**
	 * Returns null when the file is missing or cannot be decoded, and also when decoding throws an
	 * Error such as OutOfMemoryError, which is caught and logged.
	 */
	private static Bitmap decodeBitmap(String filePath) {
		Bitmap bitmap=null;
		try {
			bitmap = BitmapFactory.decodeFile(filePath);
		} catch (Error err) {
			err.printStackTrace();
		}
		return bitmap;
	}
}
