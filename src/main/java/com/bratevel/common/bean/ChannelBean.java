/*
 * One channel: its name, a numeric type code and a raw list of entries.
 */
package com.bratevel.common.bean;

import java.util.List;

public final class ChannelBean {
	/**
	 * 频道名称
	 */
	public String channelName;
	/**
	 * 频道所属类型 eg:1为最新频道
	 */
	public int channelCode;
	/**
	 * 频道列表
	 */
	public List entries;
	
}
