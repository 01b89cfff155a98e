/*
 * Error reply holding a numeric code and its message text.
 */
package com.bratevel.common.bean;

public final class ErrorBean {
	/**
	 * 错误码
	 */
	public int code;
	/**
	 * 错误消息
	 */
	public String message;
}
