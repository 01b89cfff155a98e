/*
 * Shows the items under one brand id in a grid and lets the user delete the selected items or move
 * them to folder 0, re-reading the list from the user library after each change. onCreate wires
 * the views, one toolbar listener and the shared singletons. onResume reloads the list and
 * registers the download listener with the shared DownloadManager, and onPause clears it by
 * passing null, so progress callbacks reach this screen only while it is in the foreground.
 * deleteSelected and moveSelected both read their input from selectedItems.
 */
package com.bratevel.readerforpad.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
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
import com.bratevel.pdfreadlib.ReaderLauncher;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * [品牌杂志列表]
 * 
 */
public class BrandMagListActivity extends Activity {

	// [实例变量]
	BrandMagAdapter gridAdapter;// 显示view的适配器
	GridView gridView;
	TextView editButton;
	TextView deleteButton;
	TextView moveButton;
	private ImageView backButton;
	Activity activity;
	/**
	 * Holds the items picked for editing; only its values are read, each cast to
	 * ArticleDetailBean, so every value put in must be one.
	 */
	Map selectedItems = new HashMap();
	UserMagDao libraryManager;// 本地库管理器
	private FileUtils fileManager;
	DownloadManager downloadManager;
	private BrandMagDownloadListener downloadListener;
	private List brandMags;
	/**
	 * Taken from the "brandId" intent extra (null if absent) and passed as it is to getSubItems on
	 * every reload.
	 */
	private String brandId;
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted to it run
	 * on the UI thread.
	 */
	public Handler handler = new Handler();

	/**
	 * 调整适配器列数
	 */
	private void updateColumnCount() {
		Resources resource = getResources();
		Configuration config = resource.getConfiguration();
		// Landscape gets 4 columns and portrait 3; any other orientation value leaves the current
		// count unchanged.
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 横屏
			gridView.setNumColumns(4);
		} else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// 竖屏
			gridView.setNumColumns(3);
		}
	}

	/**
	 * Removes each selected item from the library database, stops its download where needed,
	 * clears its reader entry and deletes its files, then reloads the grid. With two selections
	 * both titles go to deleteMagazines in one call; with one, deleteMagazine gets the single
	 * title. An empty selection does nothing at all.
	 */
	public final void deleteSelected() {
		if (selectedItems.isEmpty() == false) {
			// 非空,才执行删除
			// title列表
			List titles = new ArrayList();
			Iterator it = selectedItems.values().iterator();
			while (it.hasNext()) {
				ArticleDetailBean dlInfo = (ArticleDetailBean) it.next();
				titles.add(dlInfo.getTitle());
			}
			// 删除本地杂志数据库
			if (titles.size() > 1) {
				libraryManager.deleteMagazines(titles);
			} else if (titles.size() == 1) {
				libraryManager.deleteMagazine((String)titles.get(0));
			}
			// 取消正在下载的任务并删除文件，或者单纯删除已下载文件
			Iterator it2 = selectedItems.values().iterator();
			while (it2.hasNext()) {
				ArticleDetailBean info = (ArticleDetailBean) it2.next();
				if (info.getReadCount() != 2) {
					// 不是已下载状态
					downloadManager.removeTask(info.getTitle());
					downloadManager.cancelTask(info.getTitle());
				}

				ReaderLauncher.clearEntry(activity, info.getTitle());
				// 删除目录
				File dir2 = new File(info.getThumbUrl());
				// Deletes the whole directory that holds the thumbnail, e.g. a/b for a thumbnail
				// at a/b/cover.jpg, so the thumbnail path must sit inside the item's own folder.
				fileManager.deleteRecursively(dir2.getParent());
			}
			// Reloads from the database instead of editing brandMags in place, so the grid shows
			// what the deletes actually left.
			brandMags = libraryManager.getSubItems(brandId);
			gridAdapter.setItems(brandMags);
		}
	}

	/**
	 * Uses the same batching as deleteSelected: several titles go through moveAllToFolder in one
	 * call, a single title through moveToFolder, and an empty selection does nothing.
	 */
	public final void moveSelected() {
		if (selectedItems.isEmpty() == false) {
			// 非空,才执行任务
			// id列表
			List titles = new ArrayList();
			Iterator it = selectedItems.values().iterator();
			while (it.hasNext()) {
				ArticleDetailBean bean = (ArticleDetailBean) it.next();
				titles.add(bean.getTitle());
			}
			// 移动至 顶层
			if (titles.size() > 1) {
				libraryManager.moveAllToFolder(0, titles);
			} else if (titles.size() == 1) {
				libraryManager.moveToFolder(0, (String)titles.get(0));
			}
			
			brandMags = libraryManager.getSubItems(brandId);
			selectedItems.clear();
			gridAdapter.setItems(brandMags);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 关闭当前页面
	 */
	public final void closeActivity() {
		this.finish();
		// Called right after finish so that the close uses the fade_no and right_out_anim
		// animations instead of the default transition.
		this.overridePendingTransition(R.anim.fade_no, R.anim.right_out_anim);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Runs only when the activity handles orientation changes itself; otherwise the activity
		// is recreated and onCreate sets the column count.
		updateColumnCount();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		brandId = this.getIntent().getStringExtra("brandId");
		activity = this;
		setContentView(R.layout.activity_show_local_main);
		gridView = (GridView) findViewById(R.id.at_show_local_gridview);
		editButton = (TextView) findViewById(R.id.at_show_local_eidt_tv);
		deleteButton = (TextView) findViewById(R.id.at_show_local_delete_tv);
		moveButton = (TextView) findViewById(R.id.at_show_local_move_tv);
		backButton = (ImageView) findViewById(R.id.at_show_local_back_iv);
		
		// One listener handles edit, delete, move and back.
		BrandMagToolbarClickListener toolbarListener = new BrandMagToolbarClickListener(this, (byte) 0);
		editButton.setOnClickListener(toolbarListener);
		deleteButton.setOnClickListener(toolbarListener);
		moveButton.setOnClickListener(toolbarListener);
		backButton.setOnClickListener(toolbarListener);

		// 适配列方向调整列数
		updateColumnCount();
		libraryManager = UserMagDao.getInstance();
		fileManager = new FileUtils();
		downloadManager = DownloadManager.getInstance();
		downloadListener = new BrandMagDownloadListener(this, (byte) 0);
		gridAdapter = new BrandMagAdapter(this);
		gridView.setAdapter(gridAdapter);
		// A transparent selector hides the grid's default press highlight.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
		// Back is consumed and routed through closeActivity so the custom exit animation is used.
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
		// Reloading on each resume picks up changes made on other screens; the listener is set
		// after the list is loaded, so it starts once the adapter has current items.
		brandMags = libraryManager.getSubItems(brandId);
		gridAdapter.setItems(brandMags);
		downloadManager.setFileDownManager(downloadListener);
	}
}
