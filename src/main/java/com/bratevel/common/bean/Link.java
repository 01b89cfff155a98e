package com.bratevel.common.bean;

/**
 * A titled link; type 1 marks a WeChat link and 0 any other kind.
 */
public final class Link {
	/**
	 * 标题
	 */
	public String title;
	/**
	 * 链接地址
	 */
	public String url;
	/**
	 * 类型 0 其他 1 微信
	 */
	public int type;
}
