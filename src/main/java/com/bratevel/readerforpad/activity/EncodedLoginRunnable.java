/*
 * Encrypts the password with DesCipher, passes it with the account to the dialog helper's register
 * call, and reports to LoginActivity's handler. The message's what is 0 when the result has status
 * 1, otherwise -1. The result, possibly null, goes in obj.
 */
package com.bratevel.readerforpad.activity;

import android.os.Message;

import com.bratevel.common.bean.AccountResult;
import com.bratevel.common.crypto.DesCipher;

final class EncodedLoginRunnable implements Runnable {

    final LoginActivity activity;
    final String account;
    final String password;
    final String extra;

    EncodedLoginRunnable(LoginActivity loginActivity, String email,
            String pass, String id) {
        activity = loginActivity;
        account = email;
        password = pass;
        extra = id;
    }

    @Override
    public void run() {
        // The message is obtained before the blocking call and sent once after it, so each run
        // delivers exactly one message.
        Message message = activity.handler.obtainMessage();
        AccountResult account;
        String encryptedPassword = DesCipher.
                encrypt(password);
        account = activity.dialogHelper.
                register(this.account, encryptedPassword);
        if (account == null || account.status != 1)
            message.what = -1;
        else
            message.what = 0;
        message.obj = account;
        message.sendToTarget();
    }
}
