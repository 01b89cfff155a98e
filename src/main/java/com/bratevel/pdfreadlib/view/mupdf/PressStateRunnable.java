/*
 * Moves a touch from touch mode 0 to 1. For a non-focusable child under the touch with unchanged
 * data, it shows the view and child pressed and animates the selector, then calls access$5900 if
 * the view is long-clickable. Otherwise touch mode ends at 2, or stays at 1 when there is no
 * usable child.
 */
package com.bratevel.pdfreadlib.view.mupdf;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewConfiguration;

final class PressStateRunnable implements Runnable {
  final TwoWayView view;
  
  private PressStateRunnable(final TwoWayView view) {
    super();
    this.view = view;
  }
  
  PressStateRunnable(final TwoWayView view, final byte marker) {
    this(view);
  }

  public final void run() {
    // Acting only from mode 0 means a post that fires after the touch has moved to another mode
    // does nothing.
    if (view.touchMode == 0) {
      view.touchMode = 1;
      
      View child = view.getChildAt(view.motionPosition - view.firstPosition);
      if ((child != null) && !child.hasFocusable()) {
        TwoWayView.access$5600(view);  
        
        if (!view.dataChanged) {
          view.setPressed(true);
          child.setPressed(true);
          view.layoutChildren();
          TwoWayView.access$2700(view, view.motionPosition, child);
          view.refreshDrawableState();
          
          TwoWayView.access$2700(view, view.motionPosition, child);
          view.refreshDrawableState();
          
          boolean longClickable = view.isLongClickable();
          // Animate the selector towards the long press state
          if (view.selector != null) {
            Drawable d = view.selector.getCurrent();
            // The transition runs over the system long-press timeout, so the selector changes for
            // as long as a long press takes; views that are not long-clickable reset it instead.
            if ((d != null) && (d instanceof TransitionDrawable)) {
              if (longClickable) {
                int duration = 
                    ViewConfiguration.getLongPressTimeout();
                ((TransitionDrawable)d).startTransition(duration);
              } else {
                ((TransitionDrawable)d).resetTransition();
              }
            }
          }
          if (longClickable) {
            TwoWayView.access$5900(view);
          } else {
            view.touchMode = 2;
          }
        } else {
          view.touchMode = 2;
        }
      }          
    }
  }
}
