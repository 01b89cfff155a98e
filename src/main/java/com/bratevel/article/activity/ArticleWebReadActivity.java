/*
 * On create it starts loading the article named in the intent, builds a list of article ids from
 * CacheHolder's shared list and wires the toolbar buttons. The web view group reports index
 * changes, page counts and image clicks back through IndexListener and PageCallback. Each index
 * change loads the article at that position and cancels any running load. The loaded
 * ArticleDetailBean and filled template are kept here for the helper tasks and listeners to read.
 */
package com.bratevel.article.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratevel.article.bean.ArticleDetailBean;
import com.bratevel.article.view.ArticleWebViewGroup;
import com.bratevel.article.view.IndexListener;
import com.bratevel.article.view.PageCallback;
import com.bratevel.common.bean.ArticleBean;
import com.bratevel.common.json.FileUtils;
import com.bratevel.common.update.ApiClient;
import com.bratevel.common.util.CacheHolder;
import com.bratevel.common.util.LoadingPopup;
import com.bratevel.common.util.Navigator;
import com.bratevel.padfordooland.reader.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Web-based article reader that can switch between articles in the shared list of CacheHolder by
 * index.
 */
@Deprecated
public class ArticleWebReadActivity extends Activity implements PageCallback,
		IndexListener {
	/**
	 * Index of the shown article in pageTitles; starts at 0 whichever article the intent names.
	 */
	private int currentPosition = 0;
	ArticleWebViewGroup webViewGroup;
	private TextView pageNumberText;
	LoadingPopup pageLoader;
	private String articleId;
	ApiClient dataManager;
	Activity activity;
	/**
	 * Filled HTML template from the latest successful load.
	 */
	String articleHtml;
	ArticleDetailBean articleBean;
	private FileUtils templateLoader;
	/**
	 * Page count last reported by onSizeChanged; reused when a configuration change resets the
	 * numbering.
	 */
	private int totalPages;
	private AsyncTask loadTask;
	private ImageView backButton;
	private ImageView shareButton;
	private ImageView magazineButton;
	/**
	 * Index in imageList of the last clicked image; keeps its previous value when a click matches
	 * nothing.
	 */
	private int selectedIndex;
	/**
	 * List shared through CacheHolder, iterated as ArticleBean elements.
	 */
	private List pageBeans;
	/**
	 * Holds article ids in the same order as pageBeans, so an index maps back to an article.
	 */
	private List pageTitles;
	/**
	 * Read by ArticleImageLoadedTask to choose which page receives downloaded images.
	 */
	int currentPage;
	Runnable refreshRunnable = new WebViewRefreshTask(this);

	/**
	 * Cancels the previous load so only the newest article's result reaches the views; i becomes
	 * the task's page index.
	 */
	private void loadArticle(String str, int i) {
		if (this.loadTask != null) {
			this.loadTask.cancel(true);
		}
		this.loadTask = null;
		this.loadTask = new ArticleWebLoadTask(this, str, i);
		this.loadTask.execute();
	}

	/**
	 * For example, updatePageNumber(3, 10) shows "3 / 10".
	 */
	private void updatePageNumber(int i, int i2) {
		this.pageNumberText.setText(i + " / " + i2);
	}

	@Override
	public void onIndexSelected(int index) {
		// Index must lie within pageTitles, which is built from the CacheHolder list in onCreate.
		this.articleId = (String) this.pageTitles.get(index);
		this.currentPosition = index;
		this.loadArticle(this.articleId, index);
	}

	@Override
	public void onSizeChanged(int i, int i2) {
		// i is zero-based, so page 0 of 10 shows "1 / 10".
		this.updatePageNumber(i + 1, i2);
		this.totalPages = i2;
	}

	@Override
	public void onImageClick(String str) {
		// Matching is by substring, and every path is checked, so the last match wins; clicking
		// "2.jpg" with [a/1.jpg, a/2.jpg] gives index 1.
		Iterator it = this.articleBean.imageList.iterator();
		while (true) {
			if (it.hasNext()) {
				String str2 = (String) it.next();
				if (str2.contains(str)) {
					this.selectedIndex = this.articleBean.imageList
							.indexOf(str2);
				}
			} else {
				break;
			}
		}
		// The whole list is passed so the pager can swipe through every image, opening at
		// selectedIndex.
		String[] o = (String[]) this.articleBean.imageList
				.toArray(new String[this.articleBean.imageList.size()]);
		Navigator.openImagePager(this.activity, o, this.selectedIndex);
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		// Reloads the current article for the new size; numbering shows 1 of the previous total
		// until onSizeChanged reports again.
		this.loadArticle(this.articleId, this.currentPosition);
		this.updatePageNumber(1, this.totalPages);
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		this.activity = this;
		this.pageLoader = new LoadingPopup(this);
		this.pageLoader.disableOutsideTouch();

		this.dataManager = ApiClient.getInstance(this);
		this.templateLoader = new FileUtils();
		this.setContentView(R.layout.activity_article_detail_group);
		this.webViewGroup = (ArticleWebViewGroup) this
				.findViewById(R.id.webview_group);
		this.webViewGroup.setPageChangeListener(this);
		this.webViewGroup.setPageCallback(this);
		this.articleId = this.getIntent().getStringExtra("articleId");
		// The first load uses currentPosition 0 as its page index.
		this.loadArticle(this.articleId, this.currentPosition);
		this.pageBeans = CacheHolder.getCurrentList();
		this.pageTitles = new ArrayList();
		// Each ArticleBean contributes its articleId, keeping list order.
		for (ArticleBean articleBean : (List<ArticleBean>) this.pageBeans) {
			this.pageTitles.add(articleBean.articleId);
		}
		this.pageNumberText = (TextView) this.findViewById(R.id.article_page_tv);
		this.backButton = (ImageView) this.findViewById(R.id.article_page_back);
		this.shareButton = (ImageView) this
				.findViewById(R.id.article_page_share);
		this.magazineButton = (ImageView) this
				.findViewById(R.id.article_page_magazine);
		backButton.setOnClickListener(new BackClickListener(this));
		shareButton.setOnClickListener(new ShareClickListener(this));
		magazineButton.setOnClickListener(new MagazineClickListener(this));
		// Tells the group which position is shown and how many articles can be paged.
		webViewGroup.setCurrentAndCount(currentPosition, pageTitles.size());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			// Uses the same exit animation as the back button.
			overridePendingTransition(R.anim.fade_no, R.anim.push_up_out);
			return true;
		}
		return super.onKeyDown(keyCode, keyEvent);
	}
}
