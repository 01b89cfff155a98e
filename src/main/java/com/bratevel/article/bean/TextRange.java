package com.bratevel.article.bean;

import java.io.Serializable;

/**
 * The characters a laid-out line covers: start and end are both inclusive offsets into the text.
 */
public final class TextRange implements Serializable {
	public int start;
	/**
	 * Inclusive, so a one-character line has start equal to end, e.g. 5 to 5.
	 */
	public int end;

	public TextRange(int start, int end) {
		this.start = start;
		this.end = end;
	}

	@Override
	public String toString() {
		return "TextRange [start=" + start + ", end=" + end + "]";
	}
}
