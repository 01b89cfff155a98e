/*
 * Holds subscription details: title, publication name, cover, issue date, publisher, language,
 * region, status, owner, note, promotional tag, summary and a nullable Double price. Setters store
 * values as given. Getters exist only for note, tag, title, cover, date and publisher.
 */
package com.bratevel.common.bean;

public final class SubscriptionBean
{
	/**
	 * 话框标题
	 */
	private String title;
	/**
	 * 杂志/报刊名称
	 */
	private String subtitle;
	/**
	 * 封面
	 */
	private String cover;
	/**
	 * 期/号
	 */
	private String date;
	/**
	 * 发行国家地区
	 */
	private String publisher;
	/**
	 * 杂志/报刊出版语言
	 */
	private String lang;
	/**
	 * 类型
	 */
	private String region;
	/**
	 *状态 
	 */
	private String status;
	/**
	 * 购买形式
	 */
	private String owner;
	/**
	 * 提示语
	 */
	private String note;
	
	/**
	 * 优惠提示语
	 */
	private String tag;
	
	/**
	 * 杂志/报刊简介
	 */
	private String summary;
	
	/**
	 * 价格
	 */
	private Double price;
	

	public String getNote() {
		return note;
	}

	/**
	 * Boxed Double, so a null price is stored as given rather than becoming zero.
	 */
	public void setPrice(Double price) {
		this.price = price;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getTag() {
		return tag;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getTitle() {
		return title;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getCover() {
		return cover;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Returns the issue date as the raw string that was set; no parsing or formatting happens
	 * here.
	 */
	public String getDate() {
		return date;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getPublisher() {
		return publisher;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

}
