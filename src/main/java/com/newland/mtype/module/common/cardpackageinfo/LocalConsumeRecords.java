/*
 * Mutable record of one consumption entry, created empty, filled field by field through setters
 * and then read through getters. Amounts, dates and times are kept as strings exactly as set, with
 * no parsing or checks. The index gives each record its position, and the end flag tells whoever
 * reads several records when the last one has been reached.
 */
package com.newland.mtype.module.common.cardpackageinfo;

/**
 * 消费记录类.
 * 
 * 
 */
public class LocalConsumeRecords {
	private int index;
	private boolean isEnd; // 最后一条记录标识
	private String transType;
	private String merchantName;
	private String amount;
	private String date;
	private String time;
	private String transTimes;
	private String otherAmount;
	private String nationCode;
	private String coinCode;

	public String getAmount() {
		return this.amount;
	}

	public String getCoinCode() {
		return coinCode;
	}

	public String getDate() {
		return date;
	}

	public int getIndex() {
		return index;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public String getNationCode() {
		return nationCode;
	}

	public String getOtherAmount() {
		return otherAmount;
	}

	public String getTime() {
		return time;
	}

	public String getTransTimes() {
		return transTimes;
	}

	public String getTransType() {
		return transType;
	}

	/**
	 * Defaults to false until setEnd(true) is called, so a record that is never marked counts as
	 * not the last.
	 */
	public boolean isEnd() {
		return isEnd;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCoinCode(String coinCode) {
		this.coinCode = coinCode;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setEnd(boolean isEnd) {
		this.isEnd = isEnd;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public void setNationCode(String nationCode) {
		this.nationCode = nationCode;
	}

	public void setOtherAmount(String otherAmount) {
		this.otherAmount = otherAmount;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Stores into transTimes even though the parameter name is singular.
	 */
	public void setTransTimes(String transTime) {
		this.transTimes = transTime;
	}

	public void setTransType(String transType) {
		this.transType = transType;
	}
}
