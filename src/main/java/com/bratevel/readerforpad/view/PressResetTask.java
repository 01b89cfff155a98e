package com.bratevel.readerforpad.view;

import android.view.View;

/**
 * Clears the pressed state after a tap, then performs the pending item click.
 */
final class PressResetTask implements Runnable {
    /** Child view pressed */
    final View child;

    /** Instance of TwoWayView */
    final TwoWayView view;

    /** performItemClick task */
    final PerformItemClick action;

    /**
     * PressResetTask
     * 
     * @param owner Instance of TwoWayView
     * @param pressedView View pressed
     * @param pendingAction performItemClick task
     */
    PressResetTask(TwoWayView owner, View pressedView, PerformItemClick pendingAction) {
        view = owner;
        child = pressedView;
        action = pendingAction;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
    	view.touchMode = -1;
        view.setPressed(false);
        child.setPressed(false);
        // The click is skipped if the adapter data changed in the meantime, since the position may
        // be stale.
        if (!view.dataChanged) {
            action.run();
        }
        TwoWayView.resetPressState(view);
    }
}
