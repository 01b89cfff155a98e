/*
 * Describes one magazine issue: its number, display name, release code, page order, page count,
 * publish date and a raw list of pages. Values pass through final accessors unchanged. pageCount
 * is set on its own, so nothing ties it to the size of the pages list.
 */
package com.bratevel.common.bean;

import java.util.Date;
import java.util.List;

public final class IssueBean
{
	/**
	 * 期号
	 */
	private int issueNo;
	
	/**
	 * 刊名eg:11月
	 */
	private String issueName;
	
	/**
	 * 发行号eg:2012_11
	 */
	private String issueCode;
	
	/**
	 * 排页
	 */
	private int sortOrder;
	
	/**
	 * 总页码
	 */
	private int pageCount;
	
	/**
	 * 发布时间
	 */
	private Date publishDate;
	
	/**
	 * 表示图
	 */
	private List pages;
	
	public final int getSortOrder() {
		return sortOrder;
	}
	public final void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
	public final void setIssueName(String issueName) {
		this.issueName = issueName;
	}
	public final void setPublishDate(Date publishDate) {
		this.publishDate = publishDate;
	}
	public final void setPages(List pages) {
		this.pages = pages;
	}
	public final int getIssueNo() {
		return issueNo;
	}
	public final void setIssueNo(int issueNo) {
		this.issueNo = issueNo;
	}
	public final void setIssueCode(String issueCode) {
		this.issueCode = issueCode;
	}
	public final int getPageCount() {
		return pageCount;
	}
	public final void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
	public final String getIssueName() {
		return issueName;
	}
	public final String getIssueCode() {
		return issueCode;
	}
	/**
	 * Returns the stored Date itself, so changing the result also changes this issue's publish
	 * date.
	 */
	public final Date getPublishDate() {
		return publishDate;
	}
	public final List getPages() {
		return pages;
	}		
}
