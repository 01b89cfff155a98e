/*
 * Paged follow-list reply: status, error, entries and next-page address.
 */
package com.bratevel.common.bean;

import java.util.List;

public final class FollowListBean
{
	public String error;
	
	public int status;
	
	public List entries;
	
	public String nextUrl;
	
}
