/*
 * Runs once a touch has been held on an item. It offers the child under motionPosition to
 * access$3000 only when the data is unchanged and the window is the same, then sets touch mode to
 * -1 if that call handled it, or to 2 if not.
 */
package com.bratevel.pdfreadlib.view.mupdf;

import android.view.View;

final class CheckForTapRunnable extends WindowRunnable implements Runnable {
  final TwoWayView view;
  
  private CheckForTapRunnable(final TwoWayView view) {
    super(view, (byte)0);
    this.view = view;
  }
  
  CheckForTapRunnable(final TwoWayView view, final byte marker) {
    this(view);
  }

  public final void run() {
    int position = view.motionPosition;
    // Children are indexed from the first visible position, so motionPosition 12 with
    // firstPosition 10 is child 2. An item that is not a visible child gives null, and then
    // nothing changes.
    View child = view.getChildAt(view.motionPosition - view.firstPosition);
    if (child != null) {
      long id = view.adapter.getItemId(view.motionPosition);
      boolean handled = false;
      if (this.sameWindow() && !view.dataChanged) {
        handled = TwoWayView.access$3000(view, child, position, id);
      }    
      if (handled) {
        view.touchMode = -1;
        
        view.setPressed(false);
        child.setPressed(false);
      } else {
        view.touchMode = 2;
      }
    }
  }  
}
