package com.bratevel.common.bean;

/**
 * Account of the logged-in user, with the status and error of the reply it came in.
 */
public final class AccountResult {
	/**
	 * 用户id
	 */
	public String id;
	public String username;
	/**
	 * 账户余额
	 */
	public double accountBalance;
	/**
	 * accountBalance is a double, so amounts can carry binary rounding error.
	 */
	public int approved;
	/**
	 * VIP说明
	 */
	public String vipDes;
	public int vipStatus;
	public int status;
	public String error;
}
