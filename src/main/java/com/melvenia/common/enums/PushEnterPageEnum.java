package com.melvenia.common.enums;

/**
 * push进入的页面（intent的"enterPage"）
 */
public enum PushEnterPageEnum {
	intoDetail(1);
	private int value;

	PushEnterPageEnum(int value) {
		this.value = value;
	}

	public final int toInt() {
		return value;
	}
}
