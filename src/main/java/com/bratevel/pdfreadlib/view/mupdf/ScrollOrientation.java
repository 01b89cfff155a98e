package com.bratevel.pdfreadlib.view.mupdf;

/**
 * Scroll directions of a TwoWayView.
 */
public enum ScrollOrientation {
	/**
	 * HORIZONTAL is the TwoWayView default; setOrientation lays out the strip again.
	 */
	HORIZONTAL, VERTICAL
}
