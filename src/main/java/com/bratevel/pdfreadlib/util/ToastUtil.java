/*
 * Shows a short toast from either text or a string resource id.
 */
package com.bratevel.pdfreadlib.util;

import android.content.Context;
import android.widget.Toast;

/**
 * @ClassName: ToastUtil
 * @Description: 自定义Toast
 */
public final class ToastUtil {
    /**
     * 提示消息
     */
    public static void showToast(Context context, Object pMsg) {
        String msg = null;
        // A String is shown as it is, an Integer is taken as a string resource id, and any other
        // value, including null, shows nothing.
        if (pMsg instanceof String) {
            msg = String.valueOf(pMsg);
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else if (pMsg instanceof Integer) {
            int res = Integer.parseInt(String.valueOf(pMsg));
            Toast.makeText(context, res, Toast.LENGTH_SHORT).show();
        }
    }

}
