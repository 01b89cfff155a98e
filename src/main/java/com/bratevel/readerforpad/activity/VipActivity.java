/*
 * Shows a VIP purchase panel that slides up over a semi-transparent backdrop. The backdrop and the
 * buy-year text share one VipClickListener. loadVipPage sets up the WebView and posts a user
 * request to the purchase page, and showWebView swaps the fixed content for the web container.
 * exitWithAnimation slides the panel out unless isClosing is set, and Back triggers it.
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

import com.bratevel.common.json.RequestBuilder;
import com.bratevel.common.util.UserInfo;
import com.bratevel.padfordooland.reader.R;

/**
 * 立即购买 开通年订阅VIP界面
 */
public class VipActivity extends Activity {

	Activity activity;
	private View bgView;
	private View showView;
	private TextView buyYearText;
	private View contentView;
	private View webContainer;
	ProgressBar progressBar;
	WebView webView;
	
	private int activityHeight = 0;// 显示窗口高度
	boolean isClosing = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.activity_vip_main);
		bgView = findViewById(R.id.at_vip_bg_view);
		showView = findViewById(R.id.at_vip_show_rl);
		contentView = findViewById(R.id.at_vip_rl);
		buyYearText = (TextView) findViewById(R.id.at_vip_buy_year_tv);
		webContainer = findViewById(R.id.at_vip_wb_rl);
		progressBar = (ProgressBar) findViewById(R.id.at_vip_pbar);
		webView = (WebView) findViewById(R.id.at_vip_webview);
		activityHeight = (int) getResources().getDimension(
				R.dimen.common_activity_height);
		// Alpha 150 out of 255 leaves the backdrop about 59% opaque.
		bgView.getBackground().setAlpha(150);// 背景半透明效果
		VipClickListener clickListener = new VipClickListener(this, (byte) 0);
		bgView.setOnClickListener(clickListener);
		buyYearText.setOnClickListener(clickListener);
		// Starts the panel activityHeight pixels below its place and moves it up to 0 over 400 ms,
		// with a VipEmptyAnimationListener bound to this activity.
		Animation animation = createSlideAnimation(activityHeight, 0);
		showView.startAnimation(animation);
		animation.setAnimationListener(new VipEmptyAnimationListener(this));
	}
	
	/**
	 * Leaves the web container visible and takes the content view out of the layout, so only one
	 * of the two is on screen.
	 */
	public final void showWebView() {
		webContainer.setVisibility(View.VISIBLE);
		contentView.setVisibility(View.GONE);
	}

	/**
	 * 在网页中打开VIP购买页面
	 */
	static void loadVipPage(VipActivity activity) {
		// Each call installs new WebView and Chrome clients bound to the activity and re-applies
		// the JavaScript settings before the page is posted.
		activity.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		activity.webView.getSettings().setJavaScriptEnabled(true);
		activity.webView.setWebViewClient(new VipWebViewClient(activity));
		activity.webView.setWebChromeClient(new VipWebChromeClient(activity));
		// The body comes from RequestBuilder.buildUserRequest for this activity, and the userId
		// placeholder in the URL is replaced literally with the stored user id.
		String postData = RequestBuilder.buildUserRequest(activity.activity);
		String url = "https://api.reader.example/v1/User/buyvip/id/{$userId}"
				.replace("{$userId}", UserInfo.getUserId(activity.activity));
		// getBytes uses UTF-8, Android's default charset, and postUrl sends the bytes as the POST
		// body.
		byte[] bytes = postData.getBytes();
		activity.webView.postUrl(url, bytes);
	}
	
	/**
	 * Does nothing once isClosing is true; otherwise slides the panel from 0 down to
	 * activityHeight and hands the end of the animation to a VipExitAnimationListener.
	 */
	final void exitWithAnimation() {
		if (!isClosing) {
			Animation animation = createSlideAnimation(0, activityHeight);
			showView.startAnimation(animation);
			animation.setAnimationListener(new VipExitAnimationListener(this));
		}
	}
	
	/**
	 * 400 ms vertical move; setFillAfter(true) keeps the panel at endY instead of snapping back.
	 */
	private static Animation createSlideAnimation(int startY, int endY) {
		Animation animation = new TranslateAnimation(0, 0, startY, endY);
		animation.setDuration(400);
		animation.setFillAfter(true);
		return animation;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so the panel slides out instead of the activity closing at once.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitWithAnimation();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
