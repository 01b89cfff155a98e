/*
 * Mutable holder for the full detail of one article: title, images, summary and body, tags,
 * publish time, counters, author and source, an optional original-article address and a page
 * order. All state lives in private fields behind final setters and getters that do no checks, so
 * whatever a caller sets is kept as given.
 */
package com.bratevel.common.bean;

import java.util.Date;

public final class ArticleDetailBean 
{

	
	/**
	 * 文章标题
	 */
	private String title;
	/**
	 * 缩略图
	 */
	private String thumbUrl;
	/**
	 * 摘要
	 */
	private String summary;
	/**
	 * 正文内容
	 */
	private String content;
	/**
	 * 级别
	 */
	private int level;
	/**
	 * 标签名，多标签逗号隔开
	 */
	private String tags;
	/**
	 * 发布时间
	 */
	private Date pubDate;
	/**
	 *  分类
	 */
	private String category;
	/**
	 * 阅读次数
	 */
	private int readCount;
	/**
	 * 评论次数
	 */
	private int commentCount;
	/**
	 * 作者
	 */
	private String author;
	/**
	 * 文章来源（如：腾讯科技）
	 */
	private String source;
	/**
	 * 文章地址（如果存在此字段，表示内容为源文章地址，需要调用系统浏览器打开）
	 */
	private String url;
	/**
	 * 封面图（缩略图750*395）
	 */
	private String coverUrl;
	/**
	 * 发布时间
	 */
	private long timestamp;
	
	/**
	 * 排页
	 */
	private int sortOrder;
	
	
	
	/**
	 * Returns the stored Date itself rather than a copy, so changing the returned object also
	 * changes this bean's publish date.
	 */
	public final Date getPubDate() {
		return pubDate;
	}
	public final void setReadCount(int readCount) {
		this.readCount = readCount;
	}
	/**
	 * Publish time is also kept here as a number, separate from pubDate; setting one does not
	 * update the other, and nothing here keeps the two in agreement.
	 */
	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public final void setSource(String source) {
		this.source = source;
	}
	public final void setPubDate(Date pubDate) {
		this.pubDate = pubDate;
	}
	public final String getTitle() {
		return title;
	}
	public final void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	public final String getThumbUrl() {
		return thumbUrl;
	}
	public final void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}
	public final void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}
	/**
	 * Counters are plain ints with no range check, so a negative or overflowed value is stored
	 * exactly as set.
	 */
	public final int getReadCount() {
		return readCount;
	}
	public final void setLevel(int level) {
		this.level = level;
	}
	public final void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}
	public final String getCategory() {
		return category;
	}
	public final void setSummary(String summary) {
		this.summary = summary;
	}
	public final String getTags() {
		return tags;
	}
	public final void setCategory(String category) {
		this.category = category;
	}
	public final String getAuthor() {
		return author;
	}
	/**
	 * Tags are stored as one string; splitting on commas is left to whoever reads getTags.
	 */
	public final void setTags(String tags) {
		this.tags = tags;
	}
	public final String getUrl() {
		return url;
	}
	public final void setAuthor(String author) {
		this.author = author;
	}
	public final int getSortOrder() {
		return sortOrder;
	}
	public final void setContent(String content) {
		this.content = content;
	}
	public final long getTimestamp() {
		return timestamp;
	}
	public final void setUrl(String url) {
		this.url = url;
	}
	public final int getCommentCount() {
		return commentCount;
	}
	public final int getLevel() {
		return level;
	}	
	
}
