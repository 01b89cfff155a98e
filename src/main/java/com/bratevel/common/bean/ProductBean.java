/*
 * Holds one purchasable product and its order: id, description and address, cover images, a
 * validity window as strings, name and type, and a nullable Double price. It also holds the order
 * number with payment type, status and address. Fields are set through final setters with no
 * checks. Only payUrl, coverUrl, validDate and expireDate have getters here.
 */
package com.bratevel.common.bean;

public final class ProductBean {
	/** 产品ID */
	private String productId;
	private String productDesc;
	private String productUrl;
	private String coverUrl;
	private String coverSmall;
	private String validDate;
	private String expireDate;
	
	private String productName;
	private String productType;
	private Double price;
	private String orderNo;
	private String payType;
	private String payStatus;
	private String payUrl;
	
	public final String getPayUrl() {
		return payUrl;
	}
	/**
	 * Boxed Double, so a null price is allowed and kept as is.
	 */
	public final void setPrice(Double price) {
		this.price = price;
	}
	public final void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}
	public final String getCoverUrl() {
		return coverUrl;
	}
	public final void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	/**
	 * Validity and expiry dates are plain strings, so any ordering or expiry check must parse
	 * them, in a format this class does not define.
	 */
	public final String getValidDate() {
		return validDate;
	}
	public final void setPayType(String payType) {
		this.payType = payType;
	}
	public final String getExpireDate() {
		return expireDate;
	}
	public final void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}
	public final void setProductId(String productId) {
		this.productId = productId;
	}
	public final void setProductName(String productName) {
		this.productName = productName;
	}
	public final void setProductType(String productType) {
		this.productType = productType;
	}
	public final void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}
	public final void setProductUrl(String productUrl) {
		this.productUrl = productUrl;
	}
	public final void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}
	public final void setCoverSmall(String coverSmall) {
		this.coverSmall = coverSmall;
	}
	public final void setValidDate(String validDate) {
		this.validDate = validDate;
	}
	public final void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}
	
	
}
