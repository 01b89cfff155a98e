/*
 * Shows a sliding recharge panel whose content is a WebView, with the amount taken from the
 * launching intent's price extra, 50 when absent. onCreate wires the back text and backdrop to one
 * click listener, starts the slide-in, and installs WebView and Chrome clients bound to this
 * activity. submitRecharge posts an amount request for the current user into the WebView.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratevel.common.json.RequestBuilder;
import com.bratevel.common.util.UserInfo;
import com.bratevel.padfordooland.reader.R;

public class RechargeActivityNew extends Activity {

	/** 显示的布局 */
	private View showView;
	/** 遮罩背景 */
	private View bgView;
	/** 返回按钮 */
	private TextView backText;
	/** 窗口固定高度 */
	private int activityHeight = 0;
	/** 是否正在关闭 */
	boolean isClosing = false;
	/** 网页控件容器 */
	private RelativeLayout webContainer;
	/** webview */
	private WebView webView;
	/** 加载进度条 */
	ProgressBar progressBar;
	/** 总金额 */
	double price;
	/** 当前activity */
	Activity hostActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hostActivity = this;
		price = getIntent().getDoubleExtra("price", 50);
		setContentView(R.layout.activity_recharge_webview);
		showView = findViewById(R.id.at_recharge_show_rl);
		bgView = findViewById(R.id.at_recharge_bg_view);
		backText = (TextView) findViewById(R.id.at_recharge_back_tv);
		activityHeight = (int) getResources().getDimension(
				R.dimen.common_activity_height);
		// Alpha 150 out of 255 leaves the backdrop about 59% opaque.
		bgView.getBackground().setAlpha(150);// 背景半透明效果
		RechargeNewClickListener rechargeNewClickListener = new RechargeNewClickListener(this, (byte) 0);
		backText.setOnClickListener(rechargeNewClickListener);
		bgView.setOnClickListener(rechargeNewClickListener);
		// Starts the panel activityHeight pixels below its place and moves it up to 0.
		Animation animation = createSlideAnimation(activityHeight, 0);
		showView.startAnimation(animation);
		animation.setAnimationListener(new RechargeNewFadeInListener(this));
		webContainer = (RelativeLayout) findViewById(R.id.fg_recharge_wb_rl);
		webView = (WebView) findViewById(R.id.fg_recharge_webview);

		progressBar = (ProgressBar) findViewById(R.id.fg_recharge_pbar);

		// Both settings are applied before any page is loaded, since submitRecharge is the only
		// method here that loads one.
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new RechargeWebViewClient(this));
		webView.setWebChromeClient(new RechargeWebChromeClient(this));
	}

	final void exitWithAnimation() {
		if (!isClosing) {
			Animation animation = createSlideAnimation(0, activityHeight);
			showView.startAnimation(animation);
			animation.setAnimationListener(new RechargeNewFadeOutListener(this));
		}
	}

	/**
	 * 400 ms vertical move; setFillAfter(true) keeps the panel at endY once it finishes.
	 */
	private static Animation createSlideAnimation(int startY, int endY) {
		Animation animation = new TranslateAnimation(0, 0, startY, endY);
		animation.setDuration(400);
		animation.setFillAfter(true);
		return animation;
	}

	/**
	 * 订单提交
	 * @param price 金额
	 */
	public final void submitRecharge(double price) {
		// The request body is built from the price parameter, not the price field, so the caller
		// decides which amount is sent.
		String postData = RequestBuilder.buildAmountRequest(hostActivity, price);
		String url = "https://api.reader.example/v1/User/doRecharge/id/{$userId}/";
		// The userId placeholder is replaced literally with the stored user id, so the id ends up
		// as a path segment of the URL.
		url = url.replace("{$userId}", UserInfo.getUserId(hostActivity));
		// postUrl sends the body as a POST and renders the response in the WebView; getBytes uses
		// UTF-8, Android's default charset.
		webView.postUrl(url, postData.getBytes());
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
}
