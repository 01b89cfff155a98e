/*
 * Plain data holder for one article entry, with its ids, title, two thumbnail addresses, publish
 * date as text, owning magazine title and short description.
 */
package com.bratevel.common.bean;

//资讯 
public final class ArticleBean {
	/**
	 * 文章id
	 */
	public String articleId;
	/**
	 * 杂志id
	 */
	public String magazineId;
	/**
	 * 文章标题
	 */
	public String title;
	/**
	 * 封面旧字段
	 */
	public String thumbnail;
	/**
	 * 左边小图
	 */
	public String thumbnailSmall;
	/**
	 * 发布时间
	 */
	public String pubDate;
	/**
	 * 所属杂志名称
	 */
	public String magTitle;
	/**
	 * 描述(杂志浏览内极简模式)
	 */
	public String des;
	
	
	@Override
	public String toString() {
		// The output labels thumbnailSmall as thumbnail_small.
		return "ArticleBean [articleId=" + articleId + ", magazineId="
				+ magazineId + ", title=" + title + ", thumbnail_small="
				+ thumbnailSmall + ", thumbnail=" + thumbnail + ", pubDate="
				+ pubDate + ", magTitle=" + magTitle + ", des=" + des + "]";
	}
	
}
