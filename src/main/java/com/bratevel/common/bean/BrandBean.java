/*
 * Holds one brand: name, logo, description, a numeric type and a raw list of its magazines. Its
 * final accessors store and return these values unchanged.
 */
package com.bratevel.common.bean;

import java.util.List;

public final class BrandBean {
	/**
	 * 品牌名称	
	 */
	private String brandName;
	private String brandLogo;
	/**
	 * 品牌描述	
	 */
	private String brandDesc;
	private int  brandType;
	private List magazines;
	
	public final String getBrandName() {
		return brandName;
	}
	
	public final void setBrandType(int brandType) {
		this.brandType = brandType;
	}
	public final void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public final void setMagazines(List magazines) {
		this.magazines = magazines;
	}
	
	public final String getBrandLogo() {
		return brandLogo;
	}
	
	public final void setBrandLogo(String brandLogo) {
		this.brandLogo = brandLogo;
	}
	
	public final int getBrandType() {
		return brandType;
	}
	public final void setBrandDesc(String brandDesc) {
		this.brandDesc = brandDesc;
	}
	
	/**
	 * Returns the same list that was set, so changes made through it show up in this bean.
	 */
	public final List getMagazines() {
		return magazines;
	}
	
}
