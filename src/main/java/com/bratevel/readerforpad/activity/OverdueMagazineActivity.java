/*
 * Lists past issues of one brand in a grid. onCreate reads the brandId and title extras, shows the
 * title, attaches an OverdueGridAdapter and a load-more listener, and starts the first load
 * through loadDate. Both the back button and the hardware back key close the screen.
 */
package com.bratevel.readerforpad.activity;

import android.app.Activity;

import com.bratevel.common.update.ApiClient;
import com.bratevel.common.util.LoadingPopup;
import com.bratevel.padfordooland.reader.R;
import com.bratevel.readerforpad.view.HeaderGridView;

public class OverdueMagazineActivity extends android.app.Activity {

	private android.widget.ImageView backBtn;
	private com.bratevel.readerforpad.view.HeaderGridView gridView;
	private android.widget.TextView titleText;
	Activity activity;
	private String brandId;
	private String title;
	LoadingPopup helper;
	
	com.bratevel.common.bean.FollowListBean magInfo;
	
	private android.os.AsyncTask loadTask;
	
	int pageIndex = 0;
	
	OverdueGridAdapter adapter;
	ApiClient cacheManager;
	android.view.View mainView;

	/**
	 * Built while the fields initialize, so it receives this activity before onCreate runs.
	 */
	Runnable refreshRunnable = new com.bratevel.readerforpad.activity.LoadingRunnable(this);
	
	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_past_magazine);
		brandId = getIntent().getStringExtra("brandId");
		title = getIntent().getStringExtra("title");
		activity = this;
		
		helper = new LoadingPopup(activity);
		cacheManager = ApiClient.getInstance(activity);
		mainView = findViewById(R.id.activity_overdue_main);
		gridView = (HeaderGridView) findViewById(R.id.activity_overdue_grid);
		backBtn = (android.widget.ImageView) findViewById(R.id.activity_overdue_back);
		titleText = (android.widget.TextView) findViewById(R.id.activity_overdue_title);
		// A missing title extra gives null, which TextView shows as empty text.
		titleText.setText(title);
		adapter = new OverdueGridAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setLoadMoreListener(new com.bratevel.readerforpad.activity.OverdueListener(this));
		backBtn.setOnClickListener(new com.bratevel.readerforpad.activity.BackClickListener(this));
		loadDate(brandId);
	}
	
	private void loadDate(String brandId) {
		// A pending load is cancelled before a new OverdueLoadTask for brandId starts, so loadTask
		// only ever holds one.
		if (loadTask != null) {
			loadTask.cancel(true);
		}
		loadTask = null;
		loadTask = new OverdueLoadTask(this, brandId);
		loadTask.execute();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Back finishes with a slide-right exit and returns true so the default handling does not
		// also run.
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.fade_no, R.anim.right_out_anim);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
