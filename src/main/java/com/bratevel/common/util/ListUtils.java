package com.bratevel.common.util;

import java.util.Iterator;
import java.util.List;

/**
 * Tidies lists that come from the server.
 */
public final class ListUtils {

	/**
	 * Drops the null items a list parser leaves for entries it could not read; the others keep
	 * the server's order.
	 */
	public static void sort(List list) {
		if (list == null) {
			return;
		}
		Iterator it = list.iterator();
		while (it.hasNext()) {
			if (it.next() == null) {
				// Iterator.remove keeps the walk valid; the list must support removal.
				it.remove();
			}
		}
	}
}
