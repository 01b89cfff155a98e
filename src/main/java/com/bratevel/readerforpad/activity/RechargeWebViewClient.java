/*
 * Watches WebView navigations in RechargeActivityNew for two custom URL schemes that mark success.
 */
package com.bratevel.readerforpad.activity;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bratevel.common.util.ToastUtils;

final class RechargeWebViewClient extends WebViewClient {
	final RechargeActivityNew activity;

	RechargeWebViewClient(RechargeActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean handlerFlag = true;
        // Either success scheme shows a fixed toast on hostActivity, sets RESULT_OK and returns
        // true, so the WebView does not load that URL; the activity stays open. Any other URL gets
        // the default handling from the superclass.
        if (url.startsWith("paysuccess://")) {
            ToastUtils.showMessage("购买成功", activity.hostActivity);
            activity.setResult(Activity.RESULT_OK);
            
        } else if (url.startsWith("rechargepaysuccess://")) {
            ToastUtils.showMessage("充值成功", activity.hostActivity);
            activity.setResult(Activity.RESULT_OK);
        } else {
            handlerFlag = super.shouldOverrideUrlLoading(view, url);
        }
        return handlerFlag;
    }
}
