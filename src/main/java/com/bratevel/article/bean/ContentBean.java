/*
 * Serializable holder for a page's content list, which starts empty; toString prints the list.
 */
package com.bratevel.article.bean;

import java.io.Serializable;
import java.util.ArrayList;

public final class ContentBean implements Serializable {
	public ArrayList contentList = new ArrayList();

	@Override
	public String toString() {
		return "ContentBean [contentLs=" + contentList + "]";
	}

}
