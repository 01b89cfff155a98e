/*
 * Three selection modes: none, a single item or multiple items.
 */
package com.bratevel.pdfreadlib.view.mupdf;

public enum ChoiceMode{NONE,SINGLE,MULTIPLE};
