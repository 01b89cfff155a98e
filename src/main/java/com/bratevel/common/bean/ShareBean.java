package com.bratevel.common.bean;

/**
 * shareType chooses the target: 1 WeChat chat, 2 Moments, 3 Weibo.
 */
public final class ShareBean {
	/**
	 * 分享类型 1:分享到微信会话; 2:分享到朋友圈; 3:分享到微博
	 */
	public int shareType;
	/**
	 * 分享标题
	 */
	public String title;
	/**
	 * 分享内容
	 */
	public String content;
	/**
	 * 分享图片
	 */
	public String imageUrl;
	/**
	 * 分享地址
	 */
	public String url;
}
