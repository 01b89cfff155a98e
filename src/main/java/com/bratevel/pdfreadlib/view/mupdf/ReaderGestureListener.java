/*
 * Routes taps from the view's GestureDetector. A double tap toggles zoom, but only once a normal
 * bitmap is being drawn. A confirmed single tap dispatches the link under it through the
 * PageCallback, or, with no link there, asks the callback to refresh HD tiles.
 */
package com.bratevel.pdfreadlib.view.mupdf;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.artifex.mupdfdemo.LinkInfo;

/**
 * Gesture listener that handles double taps and single taps for a PdfReaderView.
 */
public final class ReaderGestureListener extends GestureDetector.SimpleOnGestureListener {
	final PdfReaderView view;

	public ReaderGestureListener(PdfReaderView view) {
		this.view = view;
	}

	@Override
	public final boolean onDoubleTap(MotionEvent event) {
		return super.onDoubleTap(event);
	}

	/**
	 * Runs for the down, move and up of the second tap; acting only on ACTION_UP toggles once per
	 * double tap, and before a normal bitmap it returns false.
	 */
	@Override
	public final boolean onDoubleTapEvent(final MotionEvent evt) {
		boolean result = false;
		if (view.drawNormal) {
			if (evt.getAction() == MotionEvent.ACTION_UP) {
				view.toggleZoom(evt);
				result = true;
			} else {
				Log.e("mg", "onDoubleTap:  ");
				result = super.onDoubleTapEvent(evt);
			}
		}

		return result;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent event) {
		final LinkInfo hit = view.findLinkAt(event.getX(), event.getY());

		if (hit == null) {
			if (view.pageCallback != null) {
				view.pageCallback.refreshHd();
			}
		} else {
			if (view.pageCallback != null) {
				view.pageCallback.dispatchLink(hit);
			}
		}

		return true;
	}
}
