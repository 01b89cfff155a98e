/*
 * Lists pending downloads in a panel that slides over a dimmed backdrop, with buttons to pause
 * all, start all and close. onCreate builds the views, gives one click listener to the backdrop
 * and the three buttons, and starts the enter slide. The list is filled by refreshDownloads, a
 * static helper that reads pending items from the library and gives them to the adapter. The
 * DownloadCallback is registered with the shared DownloadManager between onResume and onPause.
 * removeItem and refreshDownloads both work on the downloads field, which stays null until
 * refreshDownloads first runs.
 */
package com.bratevel.readerforpad.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import android.widget.TextView;

import com.bratevel.common.bean.ArticleDetailBean;
import com.bratevel.common.database.UserMagDao;
import com.bratevel.common.download.DownloadManager;
import com.bratevel.common.download.FileDownloadCallback;
import com.bratevel.padfordooland.reader.R;

import java.util.List;

/**
 * [下载列表activity]
 * 
 */
public class DownLoadActivity extends Activity {

	public Handler handler = new Handler();
	private View backgroundView;// 背景
	private TextView pauseView;// 全部暂停按钮
	private TextView startView;// 全部开始按钮
	private TextView closeView;// 关闭按钮---退出此activity
	private View showLayout;// 内容框

	private Activity activity;

	private int activityHeight = 0;
	/**
	 * Read by closeActivity so that repeated back presses during closing start no new slide.
	 */
	boolean closing = false;// activity正在关闭

	DownLoadAdapter adapter;

	DownloadManager downloadManager;
	private DownloadCallback downloadListener;
	UserMagDao libraryManager;
	ListView listView;
	/**
	 * Set by refreshDownloads and edited in place by removeItem.
	 */
	List downloads;
	
	private static Animation createSlideAnimation(int fromY, int toY) {
		Animation a = new TranslateAnimation(0, 0, fromY, toY);
		a.setDuration(400);
		a.setFillAfter(true);
		return a;
	}

	/**
	 * Starts only the slide down and attaches the exit listener; this method does not finish the
	 * activity itself.
	 */
	final void closeActivity() {
		if (closing == false) {
			Animation extAnim = createSlideAnimation(0, activityHeight);
			showLayout.startAnimation(extAnim);
			extAnim.setAnimationListener(new DownLoadExitAnimationListener(
					this));
		}
	}

	/**
	 * 重新读取下载列表并刷新适配器
	 */
	static void refreshDownloads(DownLoadActivity downLoadActivity) {
		// Replaces the field with a fresh list from the library on every call, dropping any
		// earlier removeItem edits.
		downLoadActivity.downloads = downLoadActivity.libraryManager.getPendingItems();
		downLoadActivity.adapter.setItems(downLoadActivity.downloads);
	}

	/**
	 * 删除item
	 * @param title 要删除项的标题
	 */
	public final void removeItem(String title) {
		// Finds the first bean with the given title and removes it after the loop, since removing
		// inside a for-each would throw ConcurrentModificationException. Later beans with the same
		// title stay, and an unknown title leaves the list unchanged. downloads must not be null,
		// and each element's title must not be null, because equals is called on it.
		List<ArticleDetailBean> removes = downloads;
		ArticleDetailBean temp = null;
		for (ArticleDetailBean remove : removes) {
			if (remove.getTitle().equals(title)) {
				temp = remove;
				break;
			}
		}
		if (temp != null) {
			removes.remove(temp);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = this;
		setContentView(R.layout.activity_download_main);
		backgroundView = findViewById(R.id.at_download_bg_view);
		showLayout = findViewById(R.id.at_download_show_rl);
		// 全暂停按钮
		pauseView = (TextView) findViewById(R.id.common_title_top_all_paure_tv);
		startView = (TextView) findViewById(R.id.common_title_top_all_start_tv);
		closeView = (TextView) findViewById(R.id.common_title_top_colse_tv);
		listView = (ListView) findViewById(R.id.at_download_listview);
		adapter = new DownLoadAdapter(this);
		listView.setAdapter(adapter);
		backgroundView.getBackground().setAlpha(150);// 背景半透明
		DownLoadClickListener clickListener = new DownLoadClickListener(
				this, (byte) 0);// 实现各种点击事件监听器
		backgroundView.setOnClickListener(clickListener);
		closeView.setOnClickListener(clickListener);
		pauseView.setOnClickListener(clickListener);
		startView.setOnClickListener(clickListener);
		libraryManager = UserMagDao.getInstance();
		downloadManager = DownloadManager.getInstance();
		downloadListener = new DownloadCallback(this, (byte) 0);
		activityHeight = (int) getResources().getDimension(
				R.dimen.common_activity_height);
		// 启动动画 并实现动画监听
		Animation inAnim = createSlideAnimation(activityHeight, 0);
		showLayout.startAnimation(inAnim);
		inAnim.setAnimationListener(new DownLoadEnterAnimationListener(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// 返回键关闭activity
			closeActivity();
			ret = true;
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 取消程序内部的下载listener
		downloadManager.setFileDownManager((FileDownloadCallback) null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered again on each resume because onPause clears it; while another screen is in
		// front, that screen's listener receives the callbacks.
		downloadManager.setFileDownManager(downloadListener);
	}
}
