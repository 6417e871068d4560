/*
 * Holds one order parsed from the server's orders array. Only orderId and cost have getters; cost
 * is a decimal integer string that the list divides by 100 for display.
 */
package com.nordalix.mybus.ecard;

/**
 * 存放请求服务器时返回Json串中的订单数据
 * */
public final class RechargeOrder {

	private String recharged;
	private String createDate;
	private String orderId;
	private String cost;
    private String cardId;
    
	public void setRecharged(String s) {
		recharged = s;
	}

	public void setCreateDate(String s) {
		createDate = s;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String s) {
		orderId = s;
	}

	public String getCost() {
		return cost;
	}

	public void setCost(String s) {
		cost = s;
	}

	public void setCardId(String s) {
		cardId = s;
	}

}
