package com.bratevel.pdfreadlib.view.mupdf;

/**
 * The two answers of an InputDialog.
 */
public interface InputCallback {
	void onCancel();

	/**
	 * Receives the text entered in the dialog when it is submitted.
	 */
	void onSubmit(String text);
}
