/*
 * Shows a themed dialog with a text field and cancel and submit labels, and tells an InputCallback
 * which label was tapped, handing submit the field's current text. The constructor inflates the
 * layout and makes this class the click listener of both labels. The public setContentView is
 * overridden to do nothing, so the inflated layout stays as the content. show() opens the dialog
 * and then requests the soft keyboard for the field.
 */
package com.bratevel.pdfreadlib.view.mupdf;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bratevel.pdfreadlib.IdRes;
import com.bratevel.pdfreadlib.LayoutRes;
import com.bratevel.pdfreadlib.StyleRes;

/**
 * <p>此类描述的是：输入框</p>
 */
public final class InputDialog extends Dialog implements android.view.View.OnClickListener {
	private EditText inputField;//输入框
	private TextView cancelButton;
	private TextView submitButton;
	/**
	 * Stays null until setCallback is called; while it is null, taps on either label do nothing.
	 */
	private InputCallback callback;

	public InputDialog(Context context) {
		super(context, StyleRes.dialogTheme);
		View localView = LayoutInflater.from(getContext()).inflate(LayoutRes.inputDialog, null);
		cancelButton = (TextView) localView.findViewById(IdRes.cancelButton);
		submitButton = (TextView) localView.findViewById(IdRes.submitButton);
		inputField = (EditText) localView.findViewById(IdRes.inputField);
		cancelButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// Calls the superclass method because this class's own setContentView ignores its
		// argument.
		super.setContentView(localView);
	}

	public final void setCallback(InputCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onClick(View view) {
		//取消或提交回调
		if (callback != null) {
			if (view == cancelButton) {
				callback.onCancel();
			} else if (view == submitButton) {
				// The text may be empty; it is read at tap time, so edits made before the tap are
				// included.
				callback.onSubmit(inputField.getText().toString());
			}
		}
	}

	@Override
	public final void setContentView(View view) {

	}

	@Override
	public final void show() {
		super.show();//让对话框弹出
		Context context = this.getContext();
		EditText editText = this.inputField;
		InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if(inputMethodManager != null){//弹出系统软键盘
			// Flag 0 asks for the keyboard without extra show options; if the manager service is
			// missing, the dialog shows without a keyboard.
			inputMethodManager.showSoftInput(editText, 0); 
		}
		
		Boolean.valueOf(false);
	}

}
