/*
 * Finishes a click after the pressed feedback. It resets touch mode to -1 and unpresses both the
 * view and the child, runs the stored click action only when the data is unchanged, then always
 * calls access$3200.
 */
package com.bratevel.pdfreadlib.view.mupdf;

import android.view.View;

final class ClickResetRunnable implements Runnable {
  final TwoWayView view;
  final View child;
  final PerformClickRunnable action;
  
  ClickResetRunnable(final TwoWayView view, final View child, final PerformClickRunnable action) {
    this.view = view;
    this.child = child;
    this.action = action;
  }
  
  public final void run() {   
    view.touchMode = -1;
    view.setPressed(false);
    child.setPressed(false);
    if (!view.dataChanged) {
      action.run();
    }    
    TwoWayView.access$3200(view);
  }
}
