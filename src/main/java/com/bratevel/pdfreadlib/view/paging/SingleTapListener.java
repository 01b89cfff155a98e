/*
 * Gesture listener fed every touch of a PageView; it reports confirmed single taps as handled by
 * returning true and does nothing else.
 */
package com.bratevel.pdfreadlib.view.paging;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class SingleTapListener extends GestureDetector.SimpleOnGestureListener {

    final PageView view;

    public SingleTapListener(PageView pageview) {
        view = pageview;
    }
    
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionevent) {
        return true;
    }

}
