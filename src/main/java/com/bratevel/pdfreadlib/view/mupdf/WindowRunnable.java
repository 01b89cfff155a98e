package com.bratevel.pdfreadlib.view.mupdf;

/**
 * A delayed action of a TwoWayView that only counts while the view is still in the window it was
 * posted from.
 */
class WindowRunnable {
	private final TwoWayView view;
	private int originalAttachCount;

	WindowRunnable(TwoWayView view, byte marker) {
		this.view = view;
		rememberWindowAttachCount();
	}

	/**
	 * Call again when the action is posted anew, so sameWindow compares against that posting's
	 * attach count.
	 */
	final void rememberWindowAttachCount() {
		originalAttachCount = view.windowAttachCount();
	}

	/**
	 * False once the view has been detached and reattached since the count was taken.
	 */
	final boolean sameWindow() {
		return view.windowAttachCount() == originalAttachCount;
	}
}
