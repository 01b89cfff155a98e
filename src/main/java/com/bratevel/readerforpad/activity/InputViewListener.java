/*
 * Watches the input view's visibility for InputActivity, and showing marks the keyboard as shown.
 * Hiding acts only if the keyboard was shown and the activity is not finished. It then hides the
 * OK button and the edit field and cancels the input.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;

import com.bratevel.readerforpad.view.VisibilityListener;

final class InputViewListener implements VisibilityListener {

    final InputActivity activity;

    InputViewListener(InputActivity inputActivity) {
        activity = inputActivity;
    }

    @Override
    public void onShow() {
        InputActivity.markKeyboardShown(activity);
    }

    @Override
    public void onHide() {
        if (activity.keyboardShown && !activity.finished) {
            activity.okButton.setVisibility(View.GONE);
            activity.inputEdit.setVisibility(View.GONE);
            InputActivity.cancelInput(activity);
        }
    }
}
