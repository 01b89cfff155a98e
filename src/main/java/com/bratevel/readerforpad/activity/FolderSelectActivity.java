/*
 * Lets the user pick a target folder from a list in a sliding panel over a dimmed backdrop.
 * onCreate starts the enter slide and gives an adapter to the list. refreshFolders reloads the
 * folders field from the library and notifies the adapter. finishWithFolder puts "folderId" in a
 * RESULT_OK intent when a real id is given, then starts the exit slide through closeActivity. An
 * id of -1 means no choice was made.
 */
package com.bratevel.readerforpad.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

import com.bratevel.common.database.UserMagDao;
import com.bratevel.common.util.Logger;
import com.bratevel.padfordooland.reader.R;

import java.util.List;

/**
 * [选择要移入的文件夹列表]
 * 
 */
public class FolderSelectActivity extends Activity {

	// [实例变量]
	private View backgroundView;// 背景
	private View showLayout;// 内容框

	private ListView listView;

	private Activity activity;

	private int activityHeight = 0;
	/**
	 * Read by closeActivity so that a second close request during the slide does nothing.
	 */
	boolean closing = false;// activity正在关闭

	List folders;
	FolderAdapter adapter;
	UserMagDao libraryManager;

	private static Animation createSlideAnimation(int fromY, int toY) {
		Animation a = new TranslateAnimation(0, 0, fromY, toY);
		a.setDuration(400);
		a.setFillAfter(true);
		return a;
	}

	final void closeActivity() {
		if (closing == false) {
			Animation extAnim = createSlideAnimation(0, activityHeight);
			showLayout.startAnimation(extAnim);
			extAnim.setAnimationListener(new FolderSelectCloseListener(this));
		}
	}

	/**
	 * 重新读取文件夹列表并刷新适配器
	 */
	static void refreshFolders(FolderSelectActivity folderActivity) {
		folderActivity.folders = folderActivity.libraryManager.getAllFolders();
		// The new list is not passed to the adapter; only notifyDataSetChanged is called. The log
		// line then needs folders to be non-null.
		folderActivity.adapter.notifyDataSetChanged();
		Logger.debug("mg", "fbLists." + folderActivity.folders.size());
	}

	/**
	 * 有选中文件夹时返回其id，然后关闭页面
	 */
	static void finishWithFolder(FolderSelectActivity folderActivity, int folderId) {
		// With -1 no result is set, so the caller receives the default RESULT_CANCELED, but the
		// panel still closes.
		if (folderId != -1) {
			Intent intent = new Intent();
			intent.putExtra("folderId", folderId);
			// -1 is the value of Activity.RESULT_OK.
			folderActivity.setResult(-1, intent);
		}
		folderActivity.closeActivity();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.activity_folder_select_main);
		backgroundView = findViewById(R.id.at_folder_select_bg_view);
		showLayout = findViewById(R.id.at_folder_select_show_rl);
		listView = (ListView) findViewById(R.id.at_folder_select_listview);
		activityHeight = (int) getResources().getDimension(
				R.dimen.common_activity_height);
		// 背景半透明
		backgroundView.getBackground().setAlpha(150);
		FolderSelectClickListener clickListener = new FolderSelectClickListener(
				this, (byte) 0);
		// Only the backdrop gets the click listener; tapping outside the panel is how it is
		// dismissed.
		backgroundView.setOnClickListener(clickListener);
		Animation inAnim = createSlideAnimation(activityHeight, 0);
		showLayout.startAnimation(inAnim);
		inAnim.setAnimationListener(new FolderSelectEndListener(this));

		libraryManager = UserMagDao.getInstance();
		
		adapter = new FolderAdapter(this, (byte) 0);
		listView.setAdapter(adapter);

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
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
