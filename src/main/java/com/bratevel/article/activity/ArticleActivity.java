/*
 * Hosts a paged article reader. Once the root layout has been measured, a background task fetches
 * the article detail, splits it into pages sized to that area and hands them to WholeView. The
 * layout listeners store the measured width and height and then start the load. A configuration
 * change measures again and reloads. Flip callbacks from the page group update the page-number
 * display, and each new load cancels the previous one, so only one load task is live at a time.
 */
package com.bratevel.article.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.bratevel.article.json.ArticleConfig;
import com.bratevel.article.json.ArticleRepository;
import com.bratevel.article.view.ProgressListener;
import com.bratevel.article.view.WholeView;
import com.bratevel.common.image.ImageLoaderHelper;
import com.bratevel.common.update.ApiClient;
import com.bratevel.common.util.CacheHolder;
import com.bratevel.common.util.LoadingPopup;
import com.bratevel.padfordooland.reader.R;

import java.util.ArrayList;

@Deprecated
public class ArticleActivity extends Activity implements ProgressListener {

	/**
	 * Index into pageList moved by the flip callbacks; kept between 0 and pageList.size() - 1.
	 */
	private int currentIndex;
	/**
	 * Number of pages from the last successful load; zero until then.
	 */
	int pageCount;
	/**
	 * Measured width of rootLayout, written by the layout listeners before each load; pages are
	 * laid out to this size together with pageHeight.
	 */
	int pageWidth = 0;
	private AsyncTask loadTask;
	LoadingPopup pageController;
	String articleId;
	RelativeLayout rootLayout;
	int pageHeight = 0;
	WholeView wholeView;
	float density;
	/**
	 * Orientation passed to page layout; -1 until onCreate reads the current configuration.
	 */
	int orientation = -1;
	ArrayList pageList;
	ApiClient dataManager;
	ArticleRepository repository;
	/**
	 * A single shared instance, so the load task can post it with a delay and later remove exactly
	 * that callback.
	 */
	Runnable refreshRunnable = new ArticleRelayoutTask(this);

	/**
	 * cancel(true) may interrupt a running doInBackground; clearing the field lets a later load
	 * start fresh.
	 */
	private void cancelLoadTask() {
		if (this.loadTask != null) {
			this.loadTask.cancel(true);
		}
		this.loadTask = null;
	}

	@Override
	public void onProgressChanged(int progress) {
		// Progress at or below zero steps currentIndex back without going below 0; any positive
		// progress is shown directly as the page number.
		if (progress <= 0) {
			if (this.currentIndex > 0) {
				this.currentIndex--;
			}
		} else {
			this.wholeView.setPageNumber(progress, this.pageCount);
		}
	}

	/**
	 * Called by the layout listeners once the size is known; cancelling first keeps a slower,
	 * stale result from overwriting a newer one.
	 */
	public void loadArticle(String id) {
		this.cancelLoadTask();
		this.loadTask = new ArticleLoadTask(this, id);
		this.loadTask.execute();
	}

	@Override
	public void onProgressFinished(int progress) {
		// Finishing on the last page (progress >= pageCount - 1) advances currentIndex if another
		// entry exists; otherwise it shows progress + 2, e.g. finishing at progress 0 of 5 pages
		// displays page 2 of 5.
		if (progress >= this.pageCount - 1) {
			if (this.currentIndex < this.pageList.size() - 1) {
				this.currentIndex++;
			}
		} else {
			this.wholeView.setPageNumber(progress + 2, this.pageCount);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onConfigurationChanged(Configuration arg0) {
		super.onConfigurationChanged(arg0);
		// Stored before relayout so the reload lays pages out for the new orientation.
		orientation = arg0.orientation;
		ViewTreeObserver vto = this.rootLayout.getViewTreeObserver();
		// Sizes are not final inside this callback, so measuring and reloading wait for the next
		// global layout pass.
		vto.addOnGlobalLayoutListener(new ArticleConfigLayoutListener(this));
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// ArticleConfig settings are static and shared, so they are reset here before any page is
		// laid out; line spacing follows the screen density.
		ArticleConfig.mode = 0;
		ImageLoaderHelper.clearCache();
		// requestFeature must run before setContentView, or the window rejects it.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		this.pageList = new ArrayList();
		this.pageHeight = 0;
		this.pageWidth = 0;
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		this.density = dm.density;
		ArticleConfig.lineSpacing = dm.density;

		this.pageController = new LoadingPopup(this);
		this.pageController.disableOutsideTouch();
		this.repository = new ArticleRepository(this);
		this.dataManager = ApiClient.getInstance(this);

		this.rootLayout = new RelativeLayout(this);
		this.rootLayout.setBackgroundColor(getResources().getColor(
				R.color.white));

		this.wholeView = new WholeView(this);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		this.rootLayout.addView(this.wholeView, params);

		this.setContentView(this.rootLayout);
		// The page group reports flips to this activity through onProgressChanged and
		// onProgressFinished.
		this.wholeView.pageGroup.setFlipListener(this);
		this.orientation = getResources().getConfiguration().orientation;
		this.rootLayout
				.getViewTreeObserver()
				.addOnGlobalLayoutListener(
						new ArticleCreateLayoutListener(this));
		// The listener fires only on a later layout pass, so articleId is set before the first
		// load reads it.
		this.articleId = getIntent().getStringExtra("articleId");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		this.cancelLoadTask();
		// Clears the article list shared through CacheHolder when this reader closes.
		CacheHolder.setCurrentList(null);

		this.wholeView = null;
		this.repository = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			// Must follow finish() to replace the default exit animation.
			overridePendingTransition(R.anim.fade_no, R.anim.right_out_anim);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
