/*
 * Holds the values a card returns during one recharge: sequence numbers, two key parts, a random
 * value and MAC1. The failed-order handler reads cardSeq, both key parts, rand and mac1 through
 * the getters to build its server request URLs.
 */
package com.nordalix.mybus.ecard;

/**
 * 存放充值时卡片返回的序号、密钥信息、随机数和MAC1
 */
public final class CardSession {

	private String seqNo;
	private String cardSeq;
	/**
	 * The two key parts are sent concatenated, part 1 first, as the single ka parameter.
	 */
	private String keyPart1;
	private String keyPart2;
	private String rand;
	private String mac1;

	public void setSeqNo(String s) {
		seqNo = s;
	}

	public String getCardSeq() {
		return cardSeq;
	}

	public void setCardSeq(String s) {
		cardSeq = s;
	}

	public String getKeyPart1() {
		return keyPart1;
	}

	public void setKeyPart1(String s) {
		keyPart1 = s;
	}

	public String getKeyPart2() {
		return keyPart2;
	}

	public void setKeyPart2(String s) {
		keyPart2 = s;
	}

	public String getRand() {
		return rand;
	}

	public void setRand(String s) {
		rand = s;
	}

	public String getMac1() {
		return mac1;
	}

	public void setMac1(String s) {
		mac1 = s;
	}

}
