package com.bratevel.pdfreadlib.view.mupdf;

/**
 * The outline (table of contents) of the open document. The reader shows no outline, so a new
 * document has nothing to forget.
 */
public final class OutlineData {
	/**
	 * Does nothing, so calling it on each document open has no effect.
	 */
	public static void reset() {
	}
}
