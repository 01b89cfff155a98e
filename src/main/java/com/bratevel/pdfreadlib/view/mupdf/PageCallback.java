package com.bratevel.pdfreadlib.view.mupdf;

import android.graphics.Rect;

import com.artifex.mupdfdemo.LinkInfo;

/**
 * What a PdfReaderView asks of the view group that pages it: HD loads, links, taps and drags that
 * run past the page's edge.
 */
public interface PageCallback {

	/** Renders the area rect of page, zoomed to pageWidth x pageHeight, in tiles. */
	void startHdLoad(Rect rect, int pageWidth, int pageHeight, int page);

	void dispatchLink(LinkInfo link);

	/** A single tap off any link. */
	void refreshHd();

	/**
	 * The hold*Drag calls report a drag that ran past the page's edge in that direction.
	 */
	void holdPrevDrag();

	void holdNextDrag();

	void holdUpDrag();

	void holdDownDrag();

	void cancelHdLoad();
}
