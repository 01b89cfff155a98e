/*
 * Holds one subscription order: type, paid price, date as text, status, id and a raw list of
 * detail items, all set and read through final accessors without validation.
 */
package com.bratevel.common.bean;

import java.util.ArrayList;

/**
 * 订单订阅bean
 * 
 */
public final class OrderSubBean
{
	/**
	 * 订单类型
	 */
	private int orderType;
	/**
	 * 支付价格
	 */
	private double price;
	/**
	 * 订单时间
	 */
	private String date;
	/**
	 * 订单状态
	 */
	private int status;
	/**
	 * 订单id
	 */
	private String id;
	/**
	 * 订单详情
	 */
	private ArrayList items;
	/**
	 * Returns the same list object that was set, so edits made through it change this order.
	 */
	public final ArrayList getItems() {
		return items;
	}
	
	public final void setPrice(double price) {
		this.price = price;
	}
	
	public final void setOrderType(int orderType) {
		this.orderType = orderType;
	}
	public final void setDate(String date) {
		this.date = date;
	}
	public final void setItems(ArrayList items) {
		this.items = items;
	}
	
	
	
	public final double getPrice() {
		return price;
	}
	public final void setStatus(int status) {
		this.status = status;
	}
	public final void setId(String id) {
		this.id = id;
	}
	public final String getDate() {
		return date;
	}
	public final String getId() {
		return id;
	}
	@Override
	public String toString() {
		// Leaves out the items list and prints only the scalar fields.
		return "OrderSubBean [orderType=" + orderType + ", price=" + price
				+ ", date=" + date + ", status=" + status + ", id=" + id + "]";
	}

}
