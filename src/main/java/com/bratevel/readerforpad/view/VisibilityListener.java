/*
 * Callback pair for a view being shown and for it being hidden.
 */
package com.bratevel.readerforpad.view;

public interface VisibilityListener {
    public void onShow();

    public void onHide();
}
