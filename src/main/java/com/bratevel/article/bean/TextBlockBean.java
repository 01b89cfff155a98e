/*
 * Serializable text block with its text, x and y position, width and line count.
 */
package com.bratevel.article.bean;

import java.io.Serializable;

public final class TextBlockBean implements Serializable {
	public String text;
	public int x;
	public int y;
	public int width;
	public int lineCount;
}
