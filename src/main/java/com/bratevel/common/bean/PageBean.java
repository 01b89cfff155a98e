/*
 * Paged reply: status, error text, raw items and next-page address.
 */
package com.bratevel.common.bean;

import java.util.List;

public final class PageBean {

	public String error;
	public int status;
	public List items;
	public String nextUrl;
	
}
