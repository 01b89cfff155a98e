/*
 * Builds a cancelable dialog from the loading layout and style but does not show it; callers show
 * and dismiss it through the dialog field.
 */
package com.bratevel.pdfreadlib.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bratevel.pdfreadlib.LayoutRes;
import com.bratevel.pdfreadlib.StyleRes;

/**
 * @ClassName: LoadingDialog
 * @Description: 等待视图
 */
public final class LoadingDialog {
    /**
     * 对话框
     */
    public Dialog dialog;

    public LoadingDialog(Context context) {
        View contentView = LayoutInflater.from(context).inflate(LayoutRes.loading_dialog, null);
        Dialog dialog = new Dialog(context, StyleRes.loading_dialog_style);
        dialog.setContentView(contentView);
        // The back key can dismiss it.
        dialog.setCancelable(true);
        this.dialog = dialog;
    }
}
