/*
 * Shows the items of one local folder, chosen by the folderId intent extra, in a grid whose column
 * count follows the screen orientation. onCreate finishes at once when no folder id is passed;
 * otherwise it wires the edit, delete, move and back controls to one toolbar listener. The list is
 * reloaded from UserMagDao in every onResume, and the download listener is registered with the
 * DownloadManager singleton only between onResume and onPause. deleteSelected and moveSelected act
 * on the ArticleDetailBean values in selectedItems, then reload the grid.
 */
package com.bratevel.readerforpad.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratevel.common.bean.ArticleDetailBean;
import com.bratevel.common.database.UserMagDao;
import com.bratevel.common.download.DownloadManager;
import com.bratevel.common.download.FileDownloadCallback;
import com.bratevel.common.json.FileUtils;
import com.bratevel.padfordooland.reader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 查看文件夹中内容 本地书架
 * 
 */
public class ShowFolderLocalActivity extends Activity {

	private ImageView backImage;
	GridView gridView;
	LocalFileAdapter adapter;
	TextView editText;
	TextView deleteText;
	TextView moveText;
	private List items;
	/**
	 * Only the values are read in this file, each cast to ArticleDetailBean; the keys play no part
	 * here.
	 */
	Map selectedItems = new HashMap();
	/** 当前文件夹id */
	private int folderId = -1;
	/** 下载管理器 */
	DownloadManager downloadManager;
	/** 下载回调 */
	private LocalDownloadListener downloadListener;
	Activity activity;
	/** 杂志数据操作对象 */
	UserMagDao bookManager;

	public Handler handler = new Handler();

	private FileUtils cacheManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// -1 means no folder was passed. Calling finish inside onCreate makes the system skip
		// onStart, onResume and onPause, so those callbacks never reach the fields this early
		// return leaves null.
		folderId = getIntent().getIntExtra("folderId", -1);
		if (folderId == -1) {
			finishWithAnimation();
			return;
		}
		activity = this;
		setContentView(R.layout.activity_show_local_main);
		gridView = (GridView) findViewById(R.id.at_show_local_gridview);
		editText = (TextView) findViewById(R.id.at_show_local_eidt_tv);
		deleteText = (TextView) findViewById(R.id.at_show_local_delete_tv);
		moveText = (TextView) findViewById(R.id.at_show_local_move_tv);
		backImage = (ImageView) findViewById(R.id.at_show_local_back_iv);
		LocalToolbarClickListener toolbarListener = new LocalToolbarClickListener(this, (byte) 0);
		editText.setOnClickListener(toolbarListener);
		deleteText.setOnClickListener(toolbarListener);
		moveText.setOnClickListener(toolbarListener);
		backImage.setOnClickListener(toolbarListener);
		// Needs gridView, so it must run after findViewById.
		updateColumnCount();
		bookManager = UserMagDao.getInstance();
		cacheManager = new FileUtils();
		downloadManager = DownloadManager.getInstance();
		downloadListener = new LocalDownloadListener(this, (byte) 0);
		adapter = new LocalFileAdapter(this);
		gridView.setAdapter(adapter);
		// Colour 0 is fully transparent, so touched cells get no visible selector highlight.
		gridView.setSelector(new ColorDrawable(0));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Four columns in landscape and three in portrait; any other orientation value keeps the
	 * current count. onConfigurationChanged runs it again.
	 */
	private void updateColumnCount() {
		Configuration config = getResources().getConfiguration();
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
			gridView.setNumColumns(4);
		} else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
			gridView.setNumColumns(3);
		}
	}

	public final void finishWithAnimation() {
		finish();
		// Plays fade_no for the screen being revealed and right_out_anim for this one as it
		// leaves.
		overridePendingTransition(R.anim.fade_no, R.anim.right_out_anim);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Passing null detaches this screen's listener while it is paused; onResume attaches it
		// again.
		downloadManager.setFileDownManager((FileDownloadCallback) null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		downloadManager.setFileDownManager(downloadListener);
		// Reloading on every resume picks up changes made while another screen was in front.
		items = bookManager.getFolderItems(folderId);
		adapter.setItems(items);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateColumnCount();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithAnimation();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 删除所选
	 */
	public final void deleteSelected() {
		// The title list has one entry per selected value, so inside this block it is never empty.
		if (!selectedItems.isEmpty()) {
			List titles = new ArrayList();
			Iterator iterator = selectedItems.values().iterator();
			while (iterator.hasNext()) {
				ArticleDetailBean item = (ArticleDetailBean) iterator.next();
				titles.add(item.getTitle());
			}
			// Several titles go to the batch delete call; a single title goes to the single-item
			// call.
			if (titles.size() > 1) {
				bookManager.deleteMagazines(titles);
			} else if (titles.size() == 1) {
				bookManager.deleteMagazine((String) titles.get(0));
			}
			iterator = selectedItems.values().iterator();
			while (iterator.hasNext()) {
				ArticleDetailBean item = (ArticleDetailBean) iterator.next();
				if (item.getReadCount() != 2) {// 未下载完成的 停止下载任务
					// Both the remove and the cancel call identify the download by the item title.
					downloadManager.removeTask(item.getTitle());
					downloadManager.cancelTask(item.getTitle());
				}
				// The item's directory is found as the parent of its thumbnail path; for example,
				// a thumbnail at a/b/cover.jpg deletes a/b and everything under it.
				File file = new File(item.getThumbUrl());
				cacheManager.deleteRecursively(file.getParent());
			}
			// Reloading from the database makes the grid reflect the deletions.
			items = bookManager.getFolderItems(folderId);
			adapter.setItems(items);
		}
	}

	/**
	 * 移动所选至首页
	 */
	public final void moveSelected() {
		// Collects titles the same way as deleteSelected, moves them to folder 0, then reloads
		// this folder and clears the selection before handing the new list to the adapter.
		if (!selectedItems.isEmpty()) {
			List titles = new ArrayList();
			Iterator iterator = selectedItems.values().iterator();
			while (iterator.hasNext()) {
				ArticleDetailBean item = (ArticleDetailBean) iterator.next();
				titles.add(item.getTitle());
			}
			if (titles.size() > 1) {
				// Folder id 0 is the target for both the batch and the single-item move.
				bookManager.moveAllToFolder(0, titles);
			} else if (titles.size() == 1) {
				bookManager.moveToFolder(0, (String) titles.get(0));
			}
			items = bookManager.getFolderItems(folderId);
			selectedItems.clear();
			adapter.setItems(items);
		}
	}

}
