package com.melvenia.common.enums;

/**
 * 启动意图的来源（intent的"intentType"）
 */
public enum IntentFromTypeEnum {
	intoFromLauncher(0), intoFromPush(1), intoFromBanner(2);
	private int value;

	IntentFromTypeEnum(int value) {
		this.value = value;
	}

	public final int toInt() {
		return value;
	}
}
