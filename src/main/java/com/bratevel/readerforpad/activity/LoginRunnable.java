/*
 * Passes the account and password unchanged to the dialog helper's login and posts one message to
 * LoginActivity's handler. The message's what is 0 when a result with status 1 comes back,
 * otherwise -1, and the result goes in obj.
 */
package com.bratevel.readerforpad.activity;

import android.os.Message;

import com.bratevel.common.bean.AccountResult;

final class LoginRunnable implements Runnable {

    final LoginActivity activity;
    final String account;
    final String password;

    LoginRunnable(LoginActivity loginActivity, String email, String pass) {
        activity = loginActivity;
        account = email;
        password = pass;
    }

    @Override
    public void run() {
        Message message = activity.handler.obtainMessage();
        AccountResult account;
        account = activity.dialogHelper.
                login(this.account, password);
        if (account == null || account.status != 1)
            message.what = -1;
        else
            message.what = 0;
        message.obj = account;
        message.sendToTarget();
    }
}
