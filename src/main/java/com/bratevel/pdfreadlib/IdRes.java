/*
 * Maps each name the reader's code uses to a generated view id from the app's R.id class, each
 * field holding one resource value. Containers, the toolbar and its buttons, the bookmark list and
 * its empty view, the mark fields, a cancel-submit-input group and three named buttons are all
 * reached through these constants rather than through R.id directly.
 */
package com.bratevel.pdfreadlib;

import com.bratevel.padfordooland.reader.R;

/**
 * View id resources of the reader, by the names its code uses.
 */
public final class IdRes {
	public static final int readerContainerId = R.id.pdf_reader_container;
	public static final int menuPanelId = R.id.pdf_menu_panel;
	public static final int pageContainerId = R.id.pdf_page_container;
	public static final int toolbarId = R.id.pdf_toolbar;
	public static final int titleId = R.id.pdf_title;
	public static final int backButtonId = R.id.pdf_back_button;
	public static final int menuButtonId = R.id.pdf_menu_button;
	public static final int bookmarkButtonId = R.id.pdf_bookmark_button;
	public static final int listToggleId = R.id.pdf_list_toggle;
	public static final int orientationButtonId = R.id.pdf_orientation_button;
	public static final int bookmarkLayoutId = R.id.pdf_bookmark_layout;
	public static final int bookmarkListId = R.id.pdf_bookmark_list;
	public static final int emptyViewId = R.id.pdf_empty_view;
	public static final int markPage = R.id.pdf_mark_page;
	public static final int markNote = R.id.pdf_mark_note;
	public static final int markImage = R.id.pdf_mark_image;
	public static final int cancelButton = R.id.pdf_cancel_button;
	public static final int submitButton = R.id.pdf_submit_button;
	public static final int inputField = R.id.pdf_input_field;
	public static final int btnBratevel = R.id.pdf_btn_bratevel;
	public static final int btnPdf = R.id.pdf_btn_pdf;
	public static final int btnShangye = R.id.pdf_btn_shangye;
}
