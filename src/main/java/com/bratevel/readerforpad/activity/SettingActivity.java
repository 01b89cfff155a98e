/*
 * Shows a settings panel that slides up over a semi-transparent backdrop, with the app version,
 * the cache size, a check-for-update action and a clear-cache action. The work sits in static
 * helpers that take the activity: refreshInfo fills the version and cache labels, checkUpdate
 * hands a SettingUpdateCallback to the UpdateChecker singleton, and clearCache submits a
 * ClearCacheTask through HttpClient2.execute. exitWithAnimation slides the panel out unless
 * isClosing is set, and Back triggers it.
 */
package com.bratevel.readerforpad.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.bratevel.common.json.FileUtils;
import com.bratevel.common.http.HttpClient2;
import com.bratevel.common.update.UpdateChecker;
import com.bratevel.common.util.AppUtil;
import com.bratevel.common.util.LoadingPopup;
import com.bratevel.common.util.FileUtil;
import com.bratevel.padfordooland.reader.R;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 设置页面
 */
public class SettingActivity extends Activity {

	Activity activity;
	private View bgView;
	View showView;
	private int activityHeight = 0;
	/** 清理缓存按钮 */
	private TextView clearCacheText;
	TextView cacheSizeText;
	File cacheDir;
	/**
	 * Created when the field is initialised, so it exists before onCreate runs.
	 */
	Handler handler = new SettingHandler(this);
	/** 版本号 */
	TextView versionText;
	/** 检查更新 */
	private TextView checkUpdateText;
	/** 更新检查器 */
	LoadingPopup updateChecker;
	boolean isClosing = false;
	FileUtils cacheManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		cacheManager = new FileUtils();
		setContentView(R.layout.activity_setting);
		// Built from this activity before any view is looked up.
		updateChecker = new LoadingPopup(activity);
		bgView = findViewById(R.id.at_setting_bg_view);
		showView = findViewById(R.id.at_setting_show_rl);
		versionText = (TextView) findViewById(R.id.at_setting_version_name_tv);
		checkUpdateText = (TextView) findViewById(R.id.at_setting_check_update_tv);
		cacheSizeText = (TextView) findViewById(R.id.at_setting_cache_size_tv);
		clearCacheText = (TextView) findViewById(R.id.at_setting_clear_cache_tv);
		activityHeight = (int) getResources().getDimension(
				R.dimen.common_activity_height);
		// Alpha 150 out of 255 leaves the backdrop about 59% opaque.
		bgView.getBackground().setAlpha(150);// 背景半透明效果
		SettingClickListener clickListener = new SettingClickListener(this, (byte) 0);
		bgView.setOnClickListener(clickListener);
		checkUpdateText.setOnClickListener(clickListener);
		clearCacheText.setOnClickListener(clickListener);
		Animation animation = createSlideAnimation(activityHeight, 0);
		// Here the listener is attached before the slide-in starts, whereas exitWithAnimation
		// attaches its listener just after starting.
		animation.setAnimationListener(new SettingAnimationEndListener(this));
		showView.startAnimation(animation);
	}

	final void exitWithAnimation() {
		if (!isClosing) {
			Animation animation = createSlideAnimation(0, activityHeight);
			showView.startAnimation(animation);
			animation.setAnimationListener(new SettingExitAnimationListener(
					this));
		}
	}

	/**
	 * 显示版本号和缓存大小
	 */
	static void refreshInfo(SettingActivity activity) {
		// Writes the version label and then the cache-size label; if any step throws, the catch
		// block still puts a zero-size text in the cache label.
		try {
			activity.versionText.setText("\u5f53\u524d\u7248\u672c: V" + AppUtil.getVersionName(activity.activity));
			// cacheDir is rebuilt from FileUtil.getCacheDir on every call, not kept from an
			// earlier one.
			activity.cacheDir = new File(FileUtil.getCacheDir());
			TextView sizeView = activity.cacheSizeText;
			StringBuilder builder = new StringBuilder("\u5e94\u7528\u7f13\u5b58\u5927\u5c0f: ");
			long size = activity.cacheManager.getFileSize(activity.cacheDir);
			String sizeText;
			// Zero is written out directly because the #.0 pattern would render it as .0 with no
			// leading digit.
			if (size == 0L) {
				sizeText = "0.0 K";
			} else {
				DecimalFormat format = new DecimalFormat("#.0");
				// Units step at 1024, 1024 squared and 1024 cubed bytes. For example, 1,572,864
				// bytes is at least 1,048,576 and below 1,073,741,824, so it becomes 1572864 /
				// 1048576 = 1.5 M; 500 bytes becomes 500.0 B.
				sizeText = size < 1024L ? format.format((double) size) + " B"
						: size < 1048576L ? format.format(size / 1024.0) + " K"
						: size < 1073741824L ? format.format(size / 1.048576E06) + " M"
						: format.format(size / 1.073741824E09) + " G";
			}
			sizeView.setText(builder.append(sizeText).toString());
		} catch (Exception e) {
			e.printStackTrace();
			// The fallback text uses KB as its unit, while the normal path writes K.
			activity.cacheSizeText.setText("\u5e94\u7528\u7f13\u5b58\u5927\u5c0f: 0 KB");
		}
	}

	static void checkUpdate(SettingActivity activity) {
		UpdateChecker.getInstance().checkUpdate(activity, new SettingUpdateCallback(activity));
	}

	static void clearCache(SettingActivity activity) {
		// Clearing runs off the UI thread through the thread pool, since it deletes files recursively.
		HttpClient2.execute(new ClearCacheTask(activity));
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
