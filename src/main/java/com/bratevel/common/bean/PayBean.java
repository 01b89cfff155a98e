/*
 * Wraps one raw, untyped map of payment details.
 */
package com.bratevel.common.bean;

import java.util.Map;

public final class PayBean {

	/**
	 * 支付信息
	 */
	public Map payInfo;
	
}
