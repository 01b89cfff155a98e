/*
 * Reply with an error code, message and detail, plus raw tag and row lists.
 */
package com.bratevel.common.bean;

import java.util.List;

public final class ResultBean {

	/**
	 * 错误码
	 */
	public int code;
	/**
	 * 错误消息
	 */
	public String message;
	/**
	 * 错误详情
	 */
	public String detail;
	
	/**
	 * 分类列表
	 */
	public List tags;
	
	/**
	 * 杂志列表
	 */
	public List rows;
	
}
