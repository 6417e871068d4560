/*
 * Network kinds, each with a fixed int code that toInt returns and toEnum maps back.
 */
package com.melvenia.loginsdk.bean;

public enum NetworkTypeEnum {

	NONE(0), CMWAP(1), CMNET(2), WIFI(3), OTHER(-1);
	private int value;

	NetworkTypeEnum(int value) {
		this.value = value;
	}

	public final int toInt() {
		return this.value;
	}

	/**
	 * Maps 0 to 3 back to their constants; any other value, including -1, gives NONE, so
	 * toEnum(OTHER.toInt()) is NONE.
	 */
	public static NetworkTypeEnum toEnum(int value) {
		NetworkTypeEnum result = NONE;
		switch (value) {
		case 0:
			result = NONE;
			break;
		case 1:
			result = CMWAP;
			break;
		case 2:
			result = CMNET;
			break;
		case 3:
			result = WIFI;
			break;
		}
		return result;
	}
}
