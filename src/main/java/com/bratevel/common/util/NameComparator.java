/*
 * Orders ArticleDetailBean items by author, using a Chinese-locale Collator so that the order
 * follows that locale's collation rules rather than raw char codes.
 */
package com.bratevel.common.util;

import com.bratevel.common.bean.ArticleDetailBean;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public final class NameComparator implements Comparator {

	@Override
	public final int compare(Object lhs, Object rhs) {
		ArticleDetailBean userMag1 = (ArticleDetailBean) lhs;
		ArticleDetailBean userMag2 = (ArticleDetailBean) rhs;
		int flag = 0;
		// If either author is null the pair compares as equal, so in a stable sort such items keep
		// their relative order. A new Collator is fetched on every comparison.
		if (userMag1.getAuthor() != null && userMag2.getAuthor() != null) {
			String author1 = userMag1.getAuthor();
			String author2 = userMag2.getAuthor();
			//注意：这里需要根据系统的语言环境以及根据你排序的字段来指定Locale的值
			Comparator cmp = Collator.getInstance(Locale.CHINESE);
			flag = cmp.compare(author1, author2);
		}
		return flag;
	}
}
