/*
 * Single-article web reader. It loads the article named in the intent through a background task,
 * shows it in ArticleWebViewCopy and keeps a page counter updated from the view's callbacks. Image
 * clicks open a pager over all of the article's images, and shareArticle builds a share dialog
 * from the loaded article. The loaded bean, filled HTML and loading popup are package-private, so
 * helpers in this package can reach them.
 */
package com.bratevel.article.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratevel.article.bean.ArticleDetailBean;
import com.bratevel.article.view.ArticleWebViewCopy;
import com.bratevel.article.view.PageCallback;
import com.bratevel.common.image.ImageLoaderHelper;
import com.bratevel.common.json.FileUtils;
import com.bratevel.common.update.ApiClient;
import com.bratevel.common.util.LoadingPopup;
import com.bratevel.common.util.Navigator;
import com.bratevel.padfordooland.reader.R;
import com.bratevel.share_library.ShareDialog;

import java.util.Iterator;

public class CopyArticleWebReadActivity extends Activity implements
		PageCallback {
	ArticleWebViewCopy webView;
	private TextView pageNumberText;
	LoadingPopup pageLoader;
	String articleId;
	ApiClient dataManager;
	Activity activity;
	String articleHtml;
	ArticleDetailBean articleBean;
	private FileUtils templateLoader;
	private int totalPages;
	private AsyncTask loadTask;
	private ImageView backButton;
	private ImageView shareButton;
	private ImageView magazineButton;
	private int selectedIndex;
	Runnable refreshRunnable = new ShowWebPageRunnable(this);

	/**
	 * Reads articleBean directly, so it should run only after a load has set it.
	 */
	static void shareArticle(CopyArticleWebReadActivity activity) {
		String imagePath = null;
		// Uses the first image's cached path as the share picture; with no images the dialog gets
		// null.
		if (activity.articleBean.imageList != null
				&& activity.articleBean.imageList.size() > 0) {
			imagePath = ImageLoaderHelper
					.resolveCachePath((String) activity.articleBean.imageList
							.get(0));
			Log.i("nb", imagePath);
		}
		// The share link is built from the article id.
		String url = "http://www.readerhub.example/magazine/article.php?id="
				+ activity.articleBean.articleId;
		// A fixed share text followed by the article title.
		String content = "\u6211\u73b0\u5728\u6b63\u4f7f\u7528\u201c\u9605\u5ba2\u4e66\u5c4b\u201d\u770b\u6587\u7ae0:"
				+ activity.articleBean.title;
		new ShareDialog(activity).show(url, imagePath,
				"\u9605\u5ba2\u4e66\u5c4b", content);
	}

	/**
	 * For example, updatePageNumber(3, 10) shows "3 / 10".
	 */
	private void updatePageNumber(int i, int i2) {
		this.pageNumberText.setText(i + " / " + i2);
	}

	/**
	 * Cancelling the earlier task keeps a slower, older result from replacing the newer article.
	 */
	private void loadArticle(String str) {
		if (this.loadTask != null) {
			this.loadTask.cancel(true);
		}
		this.loadTask = null;
		this.loadTask = new LoadArticleTask(this, str);
		this.loadTask.execute();
	}

	@Override
	public void onSizeChanged(int i, int i2) {
		// Converts the zero-based page index to one-based, so 0 of 8 shows "1 / 8".
		this.updatePageNumber(i + 1, i2);
		this.totalPages = i2;
	}

	@Override
	public void onImageClick(String str) {
		// The last path containing str wins; with no match, selectedIndex keeps its previous
		// value, 0 at first.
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
		String[] o = (String[]) this.articleBean.imageList
				.toArray(new String[this.articleBean.imageList.size()]);
		Navigator.openImagePager(this.activity, o, this.selectedIndex);
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		// Reloads for the new size; the counter shows 1 of the last known total until
		// onSizeChanged reports again.
		this.loadArticle(this.articleId);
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
		this.setContentView(R.layout.activity_article_detail);
		this.webView = (ArticleWebViewCopy) this.findViewById(R.id.webview_group);
		this.webView.setReadActivity(this);
		this.articleId = this.getIntent().getStringExtra("articleId");
		// The load starts before the page counter and buttons are looked up.
		this.loadArticle(this.articleId);
		this.pageNumberText = (TextView) this.findViewById(R.id.article_page_tv);
		this.backButton = (ImageView) this.findViewById(R.id.article_page_back);
		this.shareButton = (ImageView) this
				.findViewById(R.id.article_page_share);
		this.magazineButton = (ImageView) this
				.findViewById(R.id.article_page_magazine);
		// Back closes the reader; the share and magazine buttons each get their own listener
		// class.
		backButton.setOnClickListener(new FinishActivityListener(this));
		shareButton.setOnClickListener(new ToggleLayoutClickListener(this));
		magazineButton.setOnClickListener(new ShareClickListener2(this));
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
