/*
 * Callback interface with one no-argument method, onDismiss.
 */
package com.bratevel.readerforpad.activity;

public interface DismissCallback {

    void onDismiss();
}
