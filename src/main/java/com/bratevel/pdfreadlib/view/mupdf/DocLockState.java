package com.bratevel.pdfreadlib.view.mupdf;

import android.content.Context;

/**
 * Whether a document's file is locked with the device key at the moment: the reader unlocks it in
 * place to open it and locks it again on close.
 */
public final class DocLockState {
	private static final String PREFS = "pdf_doc_lock";

	public static boolean isLocked(Context context, String id) {
		// A document never recorded counts as unlocked.
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(id, false);
	}

	public static void setLocked(Context context, String id, boolean locked) {
		// commit writes synchronously, so the flag is stored before this returns.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(id, locked).commit();
	}
}
