/*
 * Stores one card transaction as strings. NotesAdapter reads amountHex as hexadecimal, matches
 * typeCode against "02" and "06", and slices date as year, month and day digits and time as hour
 * and minute digits.
 */
package com.nordalix.mybus.ecard;

/**
 * 存放交易记录信息的pojo
 * */
public final class TransactionRecord {

	public String getDate() {
		return date;
	}

	public void setDate(String s) {
		date = s;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(String s) {
		terminalId = s;
	}

	public String getTransSeq() {
		return transSeq;
	}

	public void setTransSeq(String s) {
		transSeq = s;
	}

	public String getAmountHex() {
		return amountHex;
	}

	public void setAmountHex(String s) {
		amountHex = s;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String s) {
		typeCode = s;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String s) {
		balance = s;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String s) {
		time = s;
	}

	private String date;
	private String terminalId;
	private String transSeq;
	/**
	 * This must be a hex string that fits in an int, or NotesAdapter's parseInt throws while
	 * binding the row.
	 */
	private String amountHex;
	private String typeCode;
	private String balance;
	private String time;
}
