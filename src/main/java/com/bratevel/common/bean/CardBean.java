/*
 * Wraps a single raw, untyped map of card data.
 */
package com.bratevel.common.bean;

import java.util.Map;

public final class CardBean {

	/**
	 * card id
	 */
	public Map cards;
	
}
