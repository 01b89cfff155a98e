/*
 * Dispatches LoginActivity clicks by view id, with isLoginMode deciding what the submit and cancel
 * views do. The background view always animates the close, and submit either logs in or registers.
 * Cancel closes in login mode but returns from registration to login mode, and the register view
 * switches to registration.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;

import com.bratevel.padfordooland.reader.R;

final class LoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    private LoginClickListener(final LoginActivity loginActivity) {
        activity = loginActivity;
    }

    /**
     * The byte argument is ignored; this constructor just delegates to the private one.
     */
    LoginClickListener(final LoginActivity loginActivity, byte b) {
        this(loginActivity);
    }

    @Override
    public void onClick(final View view) {
        final int id = view.getId();
        switch (id) {
        case R.id.at_login_bg_view:
            activity.animateClose();
            break;
        case R.id.at_login_login_tv:
            if (activity.isLoginMode) {
                activity.submitLogin();
            } else {
                activity.submitRegister();
            }
            break;
        case R.id.common_title_top_cancel_tv:
            if (activity.isLoginMode) {
                activity.animateClose();
            } else {
                activity.showLoginMode();
            }
            break;
        case R.id.common_title_top_register_tv:
            activity.showRegisterMode();
            break;
        }
    }
}
