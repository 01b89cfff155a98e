/*
 * Holds a user's name and email, set and read through final accessors that store values unchanged.
 */
package com.bratevel.common.bean;

public final class UserInfo
{
	/**
	 * 签名名称
	 */
	private String name;
	
	/**
	 * 用户邮箱
	 */
	private String email;

	public final String getName()
	{
		return name;
	}

	public final void setName(String name)
	{
		this.name = name;
	}

	public final String getEmail()
	{
		return email;
	}

	public final void setEmail(String email)
	{
		this.email = email;
	}
}
