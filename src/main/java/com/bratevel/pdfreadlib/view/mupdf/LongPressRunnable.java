/*
 * Handles a long press on the selected item while the view is still pressed. With unchanged data
 * and a matching window, access$3000 decides whether the press is handled, and a handled press
 * clears the pressed state. Changed data clears the pressed state at once.
 */
package com.bratevel.pdfreadlib.view.mupdf;

import android.view.View;

final class LongPressRunnable extends WindowRunnable implements Runnable {
  final TwoWayView view;
  
  private LongPressRunnable(final TwoWayView view) {
    super(view, (byte)0);
    this.view = view;
  }
  
  LongPressRunnable(final TwoWayView view, final byte marker) {
    this(view);
  }
  
  public final void run() {
    if (view.isPressed() && (view.selectedPosition >= 0)) {
      // This is null when the selected position is not a visible child; the changed-data branch
      // below checks for that.
      View child = 
          view.getChildAt(view.selectedPosition - view.firstPosition);      
      
      if (!view.dataChanged) {
        boolean handled = false;
        if (this.sameWindow()) {
          handled = 
              TwoWayView.access$3000(view, child, view.selectedPosition, view.selectedRowId);
        }        
        if (handled) {
          view.setPressed(false);
          child.setPressed(false);
        }
      } else {
        view.setPressed(false);
        if (child != null) {
          child.setPressed(false);
        }
      }
    }
  }
}
