/*
 * Turns two custom URL schemes seen during payment into a successful result for BuyActivity's
 * caller, and logs every URL it is asked about.
 */
package com.bratevel.readerforpad.activity;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bratevel.common.util.Logger;
import com.bratevel.common.util.ToastUtils;

/**
 * 处理购买/充值成功的回调地址并关闭页面
 */
final class BuyWebViewClient extends WebViewClient {
    final BuyActivity activity;

    BuyWebViewClient(BuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        Logger.error("mg", "url:-->" + url);
        if (url.startsWith("paysuccess://")) {
            ToastUtils.showMessage("购买成功", activity.activity);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else if (url.startsWith("rechargepaysuccess://")) {
            ToastUtils.showMessage("充值成功", activity.activity);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            // Any other URL gets the default handling and its return value.
            return super.shouldOverrideUrlLoading(view, url);
        }
        return true;
    }
}
