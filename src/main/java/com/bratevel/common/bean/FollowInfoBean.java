/*
 * Paged follow-info reply: status, error text, entries and next-page address.
 */
package com.bratevel.common.bean;

import java.util.List;

public final class FollowInfoBean {
	public String error;
	public int status;
	public List entries;
	public String nextUrl;

	@Override
	public String toString() {
		// The output labels entries as ibLists and nextUrl as nexturl.
		return "FollowInfoEntryBean [ibLists=" + entries + ", nexturl="
				+ nextUrl + ", status=" + status + ", error=" + error + "]";
	}
}
