/*
 * A price amount with its currency code, unit symbol and a label.
 */
package com.bratevel.common.bean;

public final class PriceInfo {
	/**
	 * 价格数值
	 */
    public double amount;
    /**
     * 货基本单位
     */
    public String currency;
    /**
     * 货基本单位符号
     */
    public String unit;
    /**
     * 标记
     */
    public String label;
}
