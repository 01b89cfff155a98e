package com.bratevel.common.bean;

/**
 * Amount with its ISO currency code.
 */
public final class PriceBean {
	/**
	 * iso 钱币标识
	 */
	public String currency;
	/**
	 * 价格数值
	 */
	public double amount;
	
}
