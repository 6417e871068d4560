/*
 * Holds a server reply that adds, to the inherited general fields, a list of run-date entries plus
 * an order id and a payout time string, each reached through a plain getter and setter with no
 * checks.
 */
package com.nordalix.mybus.custombus;

import java.util.List;

public class UnRunDateEntityCustomBusNew extends GeneralParam_Custombus{
	private List<RunDateEntityCustomBusNew> data;

	public List<RunDateEntityCustomBusNew> getData() {
		return data;
	}

	public void setData(List<RunDateEntityCustomBusNew> data) {
		this.data = data;
	}
	
	private String payoutTM;
	private String orderId;

	public String getPayoutTM() {
		return payoutTM;
	}

	public void setPayoutTM(String payoutTM) {
		this.payoutTM = payoutTM;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
	
}
