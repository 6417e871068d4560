package com.nordalix.mybus.ecard;

/**
 * 本机卡（SIM卡内一卡通）读出的卡片信息：发卡记录与余额文件中的各项
 */
public final class CardInfo {

	private String cityCode = "";
	private String areaCode = "";
	private String bankCode = "";
	private String keyAlgorithm = "";
	private String cardNumber = "";
	private String cardCounter = "";
	private String cardType = "";
	private String issueDate = "";
	private String personalInfo = "";
	private String cardVersion = "";
	private String keyVersion = "";
	private String expiryDate = "";
	private String status = "";

	public void setCityCode(String s) {
		cityCode = s;
	}

	public void setAreaCode(String s) {
		areaCode = s;
	}

	public void setBankCode(String s) {
		bankCode = s;
	}

	public void setKeyAlgorithm(String s) {
		keyAlgorithm = s;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String s) {
		cardNumber = s;
	}

	public void setCardCounter(String s) {
		cardCounter = s;
	}

	public void setCardType(String s) {
		cardType = s;
	}

	public void setIssueDate(String s) {
		issueDate = s;
	}

	public void setPersonalInfo(String s) {
		personalInfo = s;
	}

	public void setCardVersion(String s) {
		cardVersion = s;
	}

	public void setKeyVersion(String s) {
		keyVersion = s;
	}

	public void setExpiryDate(String s) {
		expiryDate = s;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String s) {
		status = s;
	}

}
