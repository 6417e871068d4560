/*
 * Carries the card account data that DeviceController.fetchAcctInfo reads: account number,
 * balance, currency code, application version, expiry, track-2 bytes, field-55 bytes and card
 * sequence number. Every field starts null and only changes through its setter.
 */
package com.chinamobile.bluetoothapi.icapdu;

import java.math.BigDecimal;

public class AccountInfo {
	//账号
	private String acctNo;

	//卡片余额
	private BigDecimal balance; 
	
	//交易货币代码
	private String currencyCode;
	
	//IC卡交易所用的APPLICATION版本
	private String appVer;
	
	//IC卡交易有效期
	private String expiredDate;
	
	//磁道2数据
	private byte[] secondTrackData;
	
	//五十五区
	private byte[] area55Data;
	
	//卡序列号
	private String cardSequenceNumber;
	

	
	
	public String getAcctNo() {
		return acctNo;
	}
	public BigDecimal getBalance() {
		return balance;
	}
	public String getCurrencyCode() {
		return currencyCode;
	}
	public String getAppVer() {
		return appVer;
	}
	public String getExpiredDate() {
		return expiredDate;
	}
	public byte[] getSecondTrackData() {
		return secondTrackData;
	}
	public void setAcctNo(String acctNo) {
		this.acctNo = acctNo;
	}
	/**
	 * Any BigDecimal is accepted; fetchAcctInfo only calls this when the card returns a balance
	 * string.
	 */
	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}
	public void setAppVer(String appVer) {
		this.appVer = appVer;
	}
	public void setExpiredDate(String expiredDate) {
		this.expiredDate = expiredDate;
	}
	/**
	 * Stores the caller's array reference as-is, as setArea55Data does, so later changes to that
	 * array show through the getter.
	 */
	public void setSecondTrackData(byte[] secondTrackData) {
		this.secondTrackData = secondTrackData;
	}
	public String getCardSequenceNumber() {
		return cardSequenceNumber;
	}
	public void setCardSequenceNumber(String cardSequenceNumber) {
		this.cardSequenceNumber = cardSequenceNumber;
	}
	public byte[] getArea55Data() {
		return area55Data;
	}
	public void setArea55Data(byte[] area55Data) {
		this.area55Data = area55Data;
	}

	
	
}
