/*
 * Shows a login panel that slides up over a semi-transparent background and can switch into a
 * registration form. onCreate reads the caller's "flag" extra, binds the views, gives five of them
 * one shared click listener and slides the panel in. Login encrypts the password with DesCipher
 * and passes a LoginRunnable to HttpClient2, while registration first checks its fields. The
 * isLoginMode field decides what the back key and the relabelled buttons do. A slide-out animation
 * with a LoginAnimationListener closes the panel.
 */
package com.bratevel.readerforpad.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.TextView;

import com.bratevel.common.crypto.DesCipher;
import com.bratevel.common.http.HttpClient2;
import com.bratevel.common.update.AccountApi;
import com.bratevel.common.util.KeyboardUtils;
import com.bratevel.common.util.ToastUtils;
import com.bratevel.common.util.UserInfo;
import com.bratevel.padfordooland.reader.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends Activity {

	/**
	 * Duration in milliseconds, used for both the opening and the closing slide.
	 */
	private static final int SHOW_ANIMATION_TIME = 400;
	private View bgView;
	private View showLayout;
	/**
	 * Read from a dimension resource in onCreate; each slide runs between this offset and 0.
	 */
	private int slideHeight = 0;
	TextView showInfo;
	private EditText usernameEdit;
	private EditText nicenameEdit;
	private EditText passwordEdit;
	private EditText confirmEdit;
	private View nicenameRow;
	private View confirmRow;
	private TextView cancelText;
	private TextView registerText;
	private TextView loginText;
	boolean isLoginMode = true;
	Activity activity;
	/**
	 * Filled from the launching intent, and stays -1 when the intent carries no "flag" extra.
	 */
	int resultFlag = -1;

	Handler handler = new LoginHandler(this);
	AccountApi dialogHelper ;

	/**
	 * Moves only vertically. setFillAfter keeps the view at the end offset, so after closing the
	 * panel stays at slideHeight instead of jumping back.
	 */
	private static Animation createSlideAnimation(int from, int to) {
		Animation animation = new TranslateAnimation(0, 0, from, to);
		animation.setDuration(SHOW_ANIMATION_TIME);
		animation.setFillAfter(true);
		return animation;
	}

	/**
	 * Empty input returns null, so callers check for null rather than for length.
	 */
	private static String getTextOrNull(EditText editText) {
		return TextUtils.isEmpty(editText.getText()) ? null : editText.getText().toString();
	}

	/**
	 * While true, animateClose returns at once, so a repeated close request does not restart the
	 * slide.
	 */
	boolean isAnimating = false;

	final void animateClose() {
		if (isAnimating) {
			return;
		}

		// The soft keyboard is hidden before the panel slides down from 0 to slideHeight.
		KeyboardUtils.hideKeyboard(activity);
		Animation animation = createSlideAnimation(0, slideHeight);
		showLayout.startAnimation(animation);
		animation.setAnimationListener(new LoginAnimationListener(this));
	}

	/**
	 * Hands the request flag back to the caller when a user is logged in, then closes.
	 */
	final void finishWithResult() {
		// Both branches need a saved user. Without one, no result is set and the caller gets the
		// default RESULT_CANCELED. setResult(-1) is RESULT_OK.
		if (resultFlag == -1 && UserInfo.loadUser(activity) != null) {
			Intent intent = new Intent();
			intent.putExtra("flag", resultFlag);
			setResult(-1, intent);
		} else if (UserInfo.loadUser(activity) != null) {
			Intent intent = new Intent();
			intent.putExtra("flag", resultFlag);
			setResult(-1, intent);
		}
		finish();
		overridePendingTransition(R.anim.fade_no, R.anim.fade_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// -1 is the default when the extra is missing, which matches the first check in
		// finishWithResult.
		resultFlag = this.getIntent().getIntExtra("flag",-1);
		this.activity = this;
		setContentView(R.layout.activity_login_main);
		bgView = findViewById(R.id.at_login_bg_view);
		showLayout = findViewById(R.id.at_login_show_rl);
		slideHeight = (int) getResources().getDimension(R.dimen.common_activity_height);
		// An alpha of 150 out of 255 leaves the background partly see-through.
		bgView.getBackground().setAlpha(150);

		showInfo = (TextView) findViewById(R.id.at_login_show_info);
		cancelText = (TextView) findViewById(R.id.common_title_top_cancel_tv);
		registerText = (TextView) findViewById(R.id.common_title_top_register_tv);

		nicenameRow = findViewById(R.id.at_login_nicename_rl);
		confirmRow = findViewById(R.id.at_login_confirm_rl);

		loginText = (TextView) findViewById(R.id.at_login_login_tv);

		usernameEdit = (EditText) findViewById(R.id.at_login_username_et);
		nicenameEdit = (EditText) findViewById(R.id.at_login_nicename_et);
		passwordEdit = (EditText) findViewById(R.id.at_login_password_et);
		confirmEdit = (EditText) findViewById(R.id.at_login_confirm_et);

		// One listener instance handles the background, the panel and the three text buttons.
		LoginClickListener listener = new LoginClickListener(this, (byte) 0);
		bgView.setOnClickListener(listener);
		showLayout.setOnClickListener(listener);
		cancelText.setOnClickListener(listener);
		registerText.setOnClickListener(listener);
		loginText.setOnClickListener(listener);

		Animation animation = createSlideAnimation(slideHeight, 0);
		// The opening slide has no listener, so nothing runs when it ends.
		animation.setAnimationListener(null);
		showLayout.startAnimation(animation);

		dialogHelper = new AccountApi(activity);

	}

	public final void submitLogin() {
		KeyboardUtils.hideKeyboard(activity);
		String username = getTextOrNull(usernameEdit);
		String passwrod = getTextOrNull(passwordEdit);


		// The password is encrypted before the request is built. The username is sent as read.
		String str = DesCipher.encrypt(passwrod);

		HttpClient2.execute(new LoginRunnable(this, username, str));
	}

	public final void submitRegister() {
		String username = getTextOrNull(usernameEdit);
		String nickname = getTextOrNull(nicenameEdit);
		String passwrod = getTextOrNull(passwordEdit);
		String comfire = getTextOrNull(confirmEdit);

		// The checks run in order, and only the first one that fails shows a toast.
		if (username == null || nickname == null
				|| passwrod == null || comfire == null) {
			ToastUtils.showMessage("请填写完整用户信息再进行注册", activity);
		} else if (passwrod.length() < 6) {
			ToastUtils.showMessage("密码长度不少于6位", activity);
		} else if (!passwrod.equals(comfire)) {
			ToastUtils.showMessage("密码和确认密码不一致，请重新输入", activity);
		} else {
			Matcher matcher = Pattern.compile(
					"\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*").matcher(
					nickname);
			boolean found = matcher.find();
			if (!found) {
				ToastUtils.showMessage("请填写正确的邮箱！", activity);
			} else {
				// Unlike submitLogin, this passes the password without DesCipher encryption.
				HttpClient2.execute(new EncodedLoginRunnable(this,username,passwrod,nickname));
			}
		}
	}

	public final void showRegisterMode() {
		nicenameRow.setVisibility(View.VISIBLE);
		confirmRow.setVisibility(View.VISIBLE);
		// Clearing isLoginMode makes the back key return to login mode instead of closing.
		isLoginMode = false;
		registerText.setVisibility(View.GONE);
		nicenameEdit.requestFocus();
		loginText.setText(getResources().getString(R.string.common_title_register));
		cancelText.setText(getResources().getString(R.string.common_title_back));
	}

	/**
	 * Reverses showRegisterMode. Typed text is left in the hidden fields.
	 */
	public final void showLoginMode() {

		nicenameRow.setVisibility(View.GONE);
		confirmRow.setVisibility(View.GONE);
		isLoginMode = true;
		registerText.setVisibility(View.VISIBLE);
		loginText.setText(getResources().getString(R.string.common_title_login));
		cancelText.setText(getResources().getString(R.string.common_title_cancel));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isLoginMode) {
				animateClose();
			} else {
				showLoginMode();
			}
			// Back is consumed in both modes, so it never finishes the activity directly. Register
			// mode first returns to login mode.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


}
