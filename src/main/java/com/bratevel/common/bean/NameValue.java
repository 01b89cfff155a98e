/*
 * Name and value string pair, read and written through final accessors that store values
 * unchanged; nothing here rejects null.
 */
package com.bratevel.common.bean;

public final class NameValue
{
	/**
	 * 杂志列表页名字
	 */
	private String name;
	/**
	 * 杂志列表页值名字
	 */
	private String value;
	public final String getName()
	{
		return name;
	}
	public final void setName(String name)
	{
		this.name = name;
	}
	public final String getValue()
	{
		return value;
	}
	public final void setValue(String value)
	{
		this.value = value;
	}
}
