/*
 * Keeps a TwoWayView's item counts in step with its adapter. onInvalidated sets the count to zero
 * and, when stable ids are on, saves the view's state. A later onChanged that sees the count rise
 * from zero restores that state instead of calling access$4200. Both callbacks end by checking
 * focus and requesting a layout.
 */
package com.bratevel.pdfreadlib.view.mupdf;

import android.database.DataSetObserver;
import android.os.Parcelable;

final class AdapterDataObserver extends DataSetObserver {
  final TwoWayView view;
  
  /**
   * Holds the state saved by onInvalidated until the next onChanged restores it, and is null
   * otherwise.
   */
  private Parcelable savedState;
  
  
  private AdapterDataObserver(final TwoWayView view) {
    super();
    this.savedState = null;
    this.view = view;
  }
  
  AdapterDataObserver(final TwoWayView view, final byte marker) {
    this(view);
  }
  
  public void onChanged() {
    TwoWayView.access$3800(view);
    
    view.oldItemCount = view.itemCount;
    view.itemCount = view.currentAdapter().getCount();
    
    if (view.stableIds && (this.savedState != null) && (view.oldItemCount == 0) && (view.itemCount > 0)) {
      view.onRestoreInstanceState(savedState);
      this.savedState = null;
    } else {
      TwoWayView.access$4200(view);
    }
    view.checkFocus();
    view.requestLayout();
  }

  public void onInvalidated() {
    TwoWayView.access$3800(view);
    
    if (view.stableIds) {
      this.savedState =  view.onSaveInstanceState();
    }
    view.oldItemCount = view.itemCount;
    view.itemCount = 0;
    TwoWayView.access$4400(view);
    TwoWayView.access$4500(view);
    TwoWayView.access$4600(view);
    TwoWayView.access$4700(view);
    TwoWayView.access$4800(view);
    view.checkFocus();
    view.requestLayout();
  } 
}
