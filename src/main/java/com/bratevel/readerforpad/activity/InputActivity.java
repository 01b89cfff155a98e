/*
 * Collects a folder name on a small dialog-style screen. It is opened with an optional "uName" to
 * prefill and a "uId" folder id, and on OK it returns both under the same keys with RESULT_OK.
 * Every exit path (OK, tapping the backdrop, back, or cancelInput) goes through finishWithResult,
 * which hides the input views and the keyboard before finishing with a fade. The root layout's
 * listener is given this activity and can use the static helpers to record that the keyboard
 * appeared or to cancel.
 */
package com.bratevel.readerforpad.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bratevel.common.util.KeyboardUtils;
import com.bratevel.common.util.ToastUtils;
import com.bratevel.padfordooland.reader.R;
import com.bratevel.readerforpad.view.InputRelativeLayout;

/**
 * [新建文件夹]
 * 
 */
public class InputActivity extends Activity implements View.OnClickListener {

	// [实例变量]
	private InputRelativeLayout rootLayout;
	ImageView okButton;
	EditText inputEdit;
	private String defaultName;
	private int folderId;
	private View cancelView;// 背景
	boolean keyboardShown = false;
	boolean finished = false;// 完成退出，收起软键盘的动画开始了

	/**
	 * A null name leaves the result unset, so the caller gets RESULT_CANCELED; folderId is sent
	 * only together with a non-null name.
	 */
	final void finishWithResult(String newName, int folderId) {
		if (newName != null) {
			// 有效结果
			Intent retDate = new Intent();
			retDate.putExtra("uName", newName);
			retDate.putExtra("uId", folderId);
			setResult(Activity.RESULT_OK, retDate);
		}
		finished = true;
		// 强行隐藏
		okButton.setVisibility(View.GONE);
		inputEdit.setVisibility(View.GONE);
		KeyboardUtils.hideKeyboard(this);// 收起软键盘
		finish();
		overridePendingTransition(R.anim.fade_no, R.anim.fade_out);
	}

	/**
	 * Sets the flag and always returns true, so a caller can use the call directly as its boolean
	 * result.
	 */
	static boolean markKeyboardShown(InputActivity inputActivity) {
		inputActivity.keyboardShown = true;
		return true;
	}

	static void cancelInput(InputActivity inputActivity) {
		inputActivity.finishWithResult(null, -1);
	}

	@Override
	public void onClick(View ivOk) {
		switch (ivOk.getId()) {
		case R.id.item_input_invalid_view:
			finishWithResult(null, -1);
			break;
		case R.id.item_input_iv_ok:
			String newName = inputEdit.getText().toString();
			// An empty string is rejected with a toast and the screen stays open; a name made only
			// of spaces passes, because isEmpty checks only the length.
			if (TextUtils.isEmpty(newName) == false) {
				finishWithResult(newName, folderId);
			} else {
				ToastUtils.showMessage("请输入文件夹名称", this);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_main);
		defaultName = getIntent().getStringExtra("uName");
		// Defaults to -1 when absent and is passed back unchanged on OK.
		folderId = getIntent().getIntExtra("uId", -1);
		rootLayout = (InputRelativeLayout) findViewById(R.id.item_input_irl);
		inputEdit = (EditText) findViewById(R.id.item_input_device_id_et);
		okButton = (ImageView) findViewById(R.id.item_input_iv_ok);
		cancelView = findViewById(R.id.item_input_invalid_view);
		// Alpha 100 out of 255 leaves the backdrop about 39% opaque.
		cancelView.getBackground().setAlpha(100);
		okButton.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		rootLayout.setListener(new InputViewListener(this));
		if (TextUtils.isEmpty(defaultName) == false) {
			inputEdit.setText(defaultName);
			CharSequence text = inputEdit.getText();
			// The check guards the cast before the caret is moved to the end of the prefilled
			// name.
			if (text instanceof Spannable) {
				Spannable spanText = (Spannable) text;
				Selection.setSelection(spanText, text.length());
			}
		}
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
			finishWithResult(null, -1);
			ret = true;
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}

}
