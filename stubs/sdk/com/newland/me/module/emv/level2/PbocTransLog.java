/*
 * Stand-in for the Newland ME card-reader SDK's PbocTransLog (com.newland.me.module.emv.level2),
 * which no registry serves: one entry of the chip card's payment log, as the card keeps it.
 */
package com.newland.me.module.emv.level2;

public class PbocTransLog {

	private byte[] tradeDate;
	private byte[] tradeTime;
	private byte[] tradeAmount;
	private byte[] otherAmount;
	private byte[] countryCode;
	private byte[] currencyCode;
	private byte[] merchantName;
	private byte[] tradeType;

	public byte[] getTradeDate() {
		return tradeDate;
	}

	public byte[] getTradeTime() {
		return tradeTime;
	}

	public byte[] getTradeAmount() {
		return tradeAmount;
	}

	public byte[] getOtherAmount() {
		return otherAmount;
	}

	public byte[] getCountryCode() {
		return countryCode;
	}

	public byte[] getCurrencyCode() {
		return currencyCode;
	}

	public byte[] getMerchantName() {
		return merchantName;
	}

	public byte[] getTradeType() {
		return tradeType;
	}
}
