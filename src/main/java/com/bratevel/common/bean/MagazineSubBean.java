/*
 * Public-field record for one magazine: brand and magazine ids, title and latest issue, two cover
 * addresses, and dates kept as text. It also carries a nullable Double price, flags for purchase,
 * online, follow and favorite, publisher details, two descriptions, and nested payment and card
 * data. The purchase flag is a String, while the other flags are ints.
 */
package com.bratevel.common.bean;

public final class MagazineSubBean {
	/**
	 * 品牌ID
	 */
	public String brandId;
	/**
	 * 杂志ID
	 */
	public String magazineId;
	/**
	 * 杂志标题
	 */
	public String title;
	/**
	 * 期号
	 */
	public String issue;
	/**
	 * 最新一期封面旧字段
	 */
	public String thumbnail;
	/**
	 * 最新一期封面新字段
	 */
	public String thumbnailSmall;
	/**
	 * 最新一期当期发行日期
	 */
	public String pubDate;
	/**
	 * 价格
	 */
	public Double price;
	/**
	 * 是否订阅(0:未购买，1:购买)
	 */
	public String purchased;
	/**
	 * 是否上线(0:未上线，1:上线)
	 */
	public int online;
	/**
	 * 下一期发布发布时间
	 */
	public String nextIssuePubDate;
	/**
	 * 出版社
	 */
	public String press;
	/**
	 * 主要内容
	 */
	public String period;
	/**
	 * 品牌Logo
	 */
	public String brandThumbnail;
	/**
	 * 描述(杂志浏览内极简模式)
	 */
	public String des;
	/**
	 * 描述
	 */
	public String magdes;
	/**
	 * 支付信息
	 */
	public PayBean payBean;
	/**
	 * cardbean
	 */
	public CardBean cardBean;
	/**
	 * 是否已经关注（1：已经关注，0:未关注）
	 */
	public int isFollow;
	/**
	 * 是否已经收藏（1：已经收藏，0:未收藏）
	 */
	public int isFavorite;
	
	@Override
	public String toString() {
		// Labels the class MagzineSubBean and leaves out thumbnailSmall. payBean and cardBean
		// print as Object's default text, since neither class overrides toString.
		return "MagzineSubBean [brandId=" + brandId + ", magazineId="
				+ magazineId + ", title=" + title + ", issue=" + issue
				+ ", thumbnail=" + thumbnail + ", pubDate=" + pubDate
				+ ", price=" + price + ", purchased=" + purchased + ", online="
				+ online + ", nextIssuePubDate=" + nextIssuePubDate + ", press="
				+ press + ", period=" + period + ", brandThumbnail="
				+ brandThumbnail + ", des=" + des + ", magdes=" + magdes 
				+ ", paybean=" + payBean + ", cardbean=" + cardBean + ", isFollow="
				+ isFollow + ", isFavorite=" + isFavorite + "]";
	}
}
