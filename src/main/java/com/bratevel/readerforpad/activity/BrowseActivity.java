/*
 * Full-screen web page viewer: onCreate reads the "url" extra, enables JavaScript and
 * script-opened windows, attaches client objects that are given this activity, and loads the page.
 * Both the back key and the back image close it with a push-up exit animation.
 */
package com.bratevel.readerforpad.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bratevel.padfordooland.reader.R;

public class BrowseActivity extends Activity {
	// [实例]
	ProgressBar progressBar;
	private ImageView backButton;
	private WebView webView;
	private String url = null;
	private Activity activity;

	/**
	 * Calling overridePendingTransition right after finish replaces the default exit with fade_no
	 * and push_up_out.
	 */
	final void closeActivity() {
		this.finish();
		this.overridePendingTransition(R.anim.fade_no, R.anim.push_up_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		url = getIntent().getStringExtra("url");
		setContentView(R.layout.activity_browse_main);
		backButton = (ImageView) findViewById(R.id.at_browse_back_iv);
		progressBar = (ProgressBar) findViewById(R.id.at_browse_pbar);
		webView = (WebView) findViewById(R.id.at_browse_webview);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);// 设置支持javascript
		webView.setWebViewClient(new BrowseWebViewClient(this));
		webView.setWebChromeClient(new BrowseChromeClient(this));
		webView.loadUrl(url);
		backButton.setOnClickListener(new BrowseClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
		// Consumes back so the page closes through closeActivity's animation.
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
