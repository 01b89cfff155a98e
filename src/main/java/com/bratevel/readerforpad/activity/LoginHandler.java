/*
 * Interprets account messages whose what is -1 or 0. On -1, the result's error text, or a net
 * error text when the result is null, is shown both in showInfo and as a toast. On 0 the account
 * is saved through UserInfo and logged at debug level, then the login view animates closed. Other
 * values are ignored.
 */
package com.bratevel.readerforpad.activity;

import android.os.Handler;
import android.os.Message;

import com.bratevel.common.bean.AccountResult;
import com.bratevel.common.util.Logger;
import com.bratevel.common.util.ToastUtils;
import com.bratevel.common.util.UserInfo;

final class LoginHandler extends Handler {

    final LoginActivity activity;

    LoginHandler(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void handleMessage(Message message) {
        AccountResult account;
        switch (message.what) {
        case -1:
            account = (AccountResult) message.obj;
            String error = account == null ? "Net  Error!" : account.error;
            activity.showInfo.
                    setText(error);
            ToastUtils.showMessage(account == null ? "Net Error!" : account.error,
                    activity.activity);
            break;
        case 0:
            // Case 0 dereferences the account without a null check; the runnables only send 0 for
            // a non-null result with status 1.
            account = (AccountResult) message.obj;
            UserInfo.
                    saveUser(activity.activity, account);
            Logger.debug("login", (new StringBuilder("usb:")).append(account.error).
                    toString());
            activity.animateClose();
            break;
        }
    }
}
