/*
 * Payment reply: a state code, a message and a BookInfo payload.
 */
package com.bratevel.common.bean;

public final class PaymentBean {

	/**
	 * 错误码
	 */
	public int state;
	/**
	 * 错误数据
	 */
	public String message;
	/**
	 * 内容
	 */
	public BookInfo payment;
	
}
