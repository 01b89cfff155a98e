/*
 * Shows a purchase page in a panel that slides up over a half-transparent backdrop, and posts the
 * "jsonData" extra to a store URL built from the user id. onCreate sets up the views and starts a
 * 400 ms enter slide with an enter listener attached. loadPage configures the WebView and sends
 * the POST; it reads webView, activity and jsonData, which onCreate sets, so it must run after
 * onCreate. The back key starts the reverse slide unless closing is already set.
 */
package com.bratevel.readerforpad.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bratevel.common.util.UserInfo;
import com.bratevel.padfordooland.reader.R;

/**
 * 购买
 * 
 */
public class BuyActivity extends Activity {
	// [实例变量]
	ProgressBar progressBar;
	private View backgroundView;// 背景
	private View showLayout;// 内容框
	private TextView topView;
	WebView webView;
	Activity activity;
	/**
	 * Panel height in pixels from a dimension resource; the slides use it as the off-screen start
	 * and end offset.
	 */
	private int activityHeight = 0;
	String  jsonData= null;
	/**
	 * Package-private; this class only reads it, to skip starting a second exit slide.
	 */
	boolean closing = false;// activity正在关闭
	
	

	/**
	 * 创建滑动的动画
	 * @param fromY 起始的y坐标
	 * @param toY 要达到的y坐标
	 * @return 动画
	 */
	static private Animation createSlideAnimation(int fromY, int toY) {
		// Moves only vertically. For the enter slide fromY is the panel height and toY is 0, so
		// the panel rises from one panel height below into place.
		Animation a = new TranslateAnimation(0, 0, fromY, toY);
		a.setDuration(400);
		// Keeps the view at its end offset after the run, so an exit slide leaves the panel out of
		// view instead of snapping back.
		a.setFillAfter(true);
		return a;
	}

	/**
	 * 配置webview并以POST方式提交购买数据
	 */
	static void loadPage(BuyActivity buyActivity) {
		buyActivity.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		buyActivity.webView.getSettings().setJavaScriptEnabled(true);
		buyActivity.webView.setWebViewClient(new BuyWebViewClient(buyActivity));
		buyActivity.webView.setWebChromeClient(new BuyChromeClient(buyActivity));
		String url = "http://public.store.example/v1/User/buy/id/{$userId}"
				.replace("{$userId}", UserInfo.getUserId(buyActivity.activity));
		// getBytes uses the platform default charset, which is UTF-8 on Android; a null jsonData
		// extra throws here.
		byte[] postData = buyActivity.jsonData.getBytes();
		buyActivity.webView.postUrl(url, postData);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		jsonData = getIntent().getStringExtra("jsonData");
		setContentView(R.layout.activity_buy_main);
		backgroundView = findViewById(R.id.at_buy_bg_view);
		showLayout = findViewById(R.id.at_buy_show_rl);
		progressBar = (ProgressBar) findViewById(R.id.at_buy_pbar);
		webView = (WebView) findViewById(R.id.at_buy_webview);
		topView = (TextView) findViewById(R.id.at_buy_top);
		activityHeight = (int)getResources().getDimension(R.dimen.common_activity_height);
		// Alpha 150 out of 255 makes the backdrop about 59% opaque.
		backgroundView.getBackground().setAlpha(150);
		BuyClickListener clickListener = new BuyClickListener(this, (byte) 0);
		backgroundView.setOnClickListener(clickListener);
		topView.setOnClickListener(clickListener);
		Animation inAnim = createSlideAnimation(activityHeight, 0);
		showLayout.startAnimation(inAnim);
		inAnim.setAnimationListener(new BuyEnterAnimationListener(this));
		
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
			if(closing == false){
				Animation extAnim = createSlideAnimation(0, activityHeight);
				showLayout.startAnimation(extAnim);
				extAnim.setAnimationListener(new BuyExitAnimationListener(this));
			}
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
