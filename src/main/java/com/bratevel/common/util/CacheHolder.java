/*
 * Keeps process-wide static references to a current list, a current ListPageBean and a current
 * ArticleBean. Each setter nulls the field and then assigns the new value. Of the three, only the
 * list can be read back through a getter.
 */
package com.bratevel.common.util;

import com.bratevel.common.bean.ArticleBean;
import com.bratevel.common.bean.ListPageBean;

import java.util.List;

/**
 * 缓存持有者
 */
public final class CacheHolder {
	
	private static List currentList;
	private static ListPageBean currentBook;
	private static ArticleBean currentRecord;
	
	public static List getCurrentList() {
		return currentList;
	}

	public static void setCurrentBook(ListPageBean currentBook) {
		CacheHolder.currentBook = null;
		CacheHolder.currentBook = currentBook;
	}
	
	public static void setCurrentList(List list) {
		currentList = null;
		currentList = list;
	}
	
	public static void clearRecord() {
		currentRecord = null;
		currentRecord = null;
	}
}
