package com.bratevel.articlelist.model;

/**
 * Arrangement of one cell of the article list: TYPE_A puts the picture above the text (or left of
 * it in a wide cell), TYPE_B puts it below the text (or right of it in a wide cell), TYPE_E is text
 * only.
 */
public enum CellType {
	/**
	 * Only TYPE_E has no picture; the other two differ only in where the picture goes.
	 */
	TYPE_A, TYPE_B, TYPE_E
}
