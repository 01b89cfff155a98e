/*
 * Shows a logo that fades in and out while a background thread started in onCreate runs a
 * SplashInitTask. Without mounted external storage an alert is shown instead and the thread never
 * starts. loadingThread works as a flag: while it is set, Back is swallowed; once
 * clearLoadingThread nulls it, Back exits the process. Each fade animation gets its own listener
 * bound to this activity.
 */
package com.bratevel.readerforpad.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bratevel.common.database.UserMagDao;
import com.bratevel.padfordooland.reader.R;

/**
 * 启动页
 * 
 * 
 */
public class SplashActivity extends Activity {

	ImageView logoView;
	/** 延时 */
	long splashDelay = 3000;
	Handler handler = new SplashHandler(this);
	UserMagDao bookManager;
	Thread loadingThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉Activity自带的Titlebar
		setContentView(R.layout.splash_layout);
		logoView = (ImageView) findViewById(R.id.splash_iv_logo);
		// The logo starts invisible before fadeToLight starts its animation.
		logoView.setVisibility(View.INVISIBLE);
		fadeToLight();
		// On this branch loadingThread stays null, so Back exits the process right away.
		if (!android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			new AlertDialog.Builder(this).setMessage("没有插入SD卡").setPositiveButton(
					"确定", new ExitDialogClickListener(this)).show();
		} else {
			bookManager = UserMagDao.getInstance();
			// The loadingThread field holds the loader until loading clears it.
			loadingThread = new Thread(new SplashInitTask(this));
			loadingThread.start();
		}

	}

	/**
	 * Clears the field and always returns null, so a caller can use the call as an expression.
	 */
	static Thread clearLoadingThread(SplashActivity activity) {
		activity.loadingThread = null;
		return null;
	}

	final void fadeToLight() {
		// Loads alpa_tolight and attaches a SplashEndAnimationListener bound to this activity
		// before starting it on the logo.
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.alpa_tolight);
		animation.setAnimationListener(new SplashEndAnimationListener(this));
		logoView.startAnimation(animation);
	}

	static void fadeToDark(SplashActivity activity) {
		// Loads alpa_todark and attaches a SplashStartAnimationListener bound to the activity
		// before starting it on the logo.
		Animation animation = AnimationUtils.loadAnimation(activity,
				R.anim.alpa_todark);
		animation.setAnimationListener(new SplashStartAnimationListener(activity));
		activity.logoView.startAnimation(animation);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While loading runs, Back is consumed with no effect; once loadingThread is null it
			// ends the whole process with System.exit(0) instead of finishing the activity.
			if (loadingThread == null) {
				System.exit(0);
			}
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
}
